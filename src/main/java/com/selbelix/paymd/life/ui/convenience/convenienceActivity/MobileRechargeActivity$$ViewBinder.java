/*
 * Connects the activity's views to its fields and click handlers, following its @Bind and @OnClick
 * annotations. bind looks up each required view by id, casts it, assigns it to the field and
 * attaches the listeners; unbind sets the fields back to null. The description strings are used in
 * the error raised when an id is missing or has the wrong type.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MobileRechargeActivity$$ViewBinder<T extends com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.im_headphoto, "field 'imHeadphoto' and method 'onViewClicked'");
    target.imHeadphoto = finder.castView(view, R.id.im_headphoto, "field 'imHeadphoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clearPhone, "field 'clearPhone', method 'onViewClicked', and method 'onViewClicked'");
    target.clearPhone = finder.castView(view, R.id.clearPhone, "field 'clearPhone'");
    // Both onViewClicked overloads run in order. The View overload has no case for clearPhone, and
    // the no-argument overload empties the input.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.phoneAdr, "field 'phoneAdr'");
    target.phoneAdr = finder.castView(view, R.id.phoneAdr, "field 'phoneAdr'");
    view = finder.findRequiredView(source, R.id.gridVIew, "field 'gridVIew'");
    target.gridVIew = finder.castView(view, R.id.gridVIew, "field 'gridVIew'");
    view = finder.findRequiredView(source, R.id.nosuportText, "field 'nosuportText'");
    target.nosuportText = finder.castView(view, R.id.nosuportText, "field 'nosuportText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field means the activity no longer holds view references after unbind.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.imHeadphoto = null;
    target.clearPhone = null;
    target.editPhone = null;
    target.phoneAdr = null;
    target.gridVIew = null;
    target.nosuportText = null;
  }
}
