/*
 * Generated binder for VideoVIPActivity: bind resolves eleven views by id into the activity's
 * fields and attaches debounced click listeners to three of them, while unbind clears all eleven
 * fields. Back and head photo both call onViewClicked(View), which switches on the clicked id;
 * howtochange calls the no-argument overload.
 */
package com.selbelix.paymd.life.ui.convenience.viedoVip;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VideoVIPActivity$$ViewBinder<T extends VideoVIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any id missing from the layout makes findRequiredView throw with this description, naming
    // the field and method bound to it.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // ButterKnife's debouncing listener ignores further debounced clicks until a re-enable it
    // posts to the main thread has run, so a quick double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, whose id lets the shared handler tell the back bar from the head
        // photo.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.im_headphoto, "field 'imHeadphoto' and method 'onViewClicked'");
    target.imHeadphoto = finder.castView(view, R.id.im_headphoto, "field 'imHeadphoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p, "field 'p'");
    target.p = finder.castView(view, R.id.p, "field 'p'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.gridVIew, "field 'gridVIew'");
    target.gridVIew = finder.castView(view, R.id.gridVIew, "field 'gridVIew'");
    view = finder.findRequiredView(source, R.id.tc1, "field 'tc1'");
    target.tc1 = finder.castView(view, R.id.tc1, "field 'tc1'");
    view = finder.findRequiredView(source, R.id.howtochange, "field 'howtochange' and method 'onViewClicked'");
    target.howtochange = finder.castView(view, R.id.howtochange, "field 'howtochange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Calls the no-argument overload, which opens the help page for the current site id.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nosuport, "field 'nosuport'");
    target.nosuport = finder.castView(view, R.id.nosuport, "field 'nosuport'");
  }

  /**
   * Clears every field bind set, in the same order; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tvModel = null;
    target.imHeadphoto = null;
    target.p = null;
    target.editPhone = null;
    target.gridVIew = null;
    target.tc1 = null;
    target.howtochange = null;
    target.nosuport = null;
  }
}
