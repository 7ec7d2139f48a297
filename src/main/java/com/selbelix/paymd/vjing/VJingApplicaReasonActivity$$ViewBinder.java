/*
 * Binds the views of VJingApplicaReasonActivity's layout to its twenty view fields and routes
 * clicks on the six row layouts and on button5 to the activity's single onViewClicked handler,
 * which tells them apart by view id. bind looks each view up in source, so it can only run once
 * that layout is inflated; unbind clears the same twenty fields. Each lookup is required, so a
 * layout lacking any listed id makes findRequiredView throw, and the quoted description names the
 * field or method in that error.
 */
package com.selbelix.paymd.vjing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * The target's fields and onViewClicked are written and called directly from this class, so they
 * must stay visible to this package and not become private.
 */
public class VJingApplicaReasonActivity$$ViewBinder<T extends VJingApplicaReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView and setOnClickListener acts on the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.first_text, "field 'firstText'");
    // castView casts to the field's declared type, here TextView, and fails with the description
    // if the view under that id has another type.
    target.firstText = finder.castView(view, R.id.first_text, "field 'firstText'");
    view = finder.findRequiredView(source, R.id.first_img, "field 'firstImg'");
    target.firstImg = finder.castView(view, R.id.first_img, "field 'firstImg'");
    // The first row's layout carries the id xianggang_layout, and the activity's click switch and
    // selection methods compare against that same id.
    view = finder.findRequiredView(source, R.id.xianggang_layout, "field 'firstLayout' and method 'onViewClicked'");
    target.firstLayout = finder.castView(view, R.id.xianggang_layout, "field 'firstLayout'");
    // ButterKnife's debouncing listener drops clicks that arrive before the handling of an earlier
    // click has finished, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // secondText is looked up under aomen_layout, so the view with that id has to be a TextView
    // for the cast below to succeed.
    view = finder.findRequiredView(source, R.id.aomen_layout, "field 'secondText'");
    target.secondText = finder.castView(view, R.id.aomen_layout, "field 'secondText'");
    view = finder.findRequiredView(source, R.id.second_img, "field 'secondImg'");
    target.secondImg = finder.castView(view, R.id.second_img, "field 'secondImg'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'secondLayout' and method 'onViewClicked'");
    target.secondLayout = finder.castView(view, R.id.second_layout, "field 'secondLayout'");
    // Rows two to six and button5 each get their own listener object, and all of them forward to
    // the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.third_text, "field 'thirdText'");
    target.thirdText = finder.castView(view, R.id.third_text, "field 'thirdText'");
    view = finder.findRequiredView(source, R.id.third_img, "field 'thirdImg'");
    target.thirdImg = finder.castView(view, R.id.third_img, "field 'thirdImg'");
    view = finder.findRequiredView(source, R.id.third_layout, "field 'thirdLayout' and method 'onViewClicked'");
    target.thirdLayout = finder.castView(view, R.id.third_layout, "field 'thirdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fouth_text, "field 'fouthText'");
    target.fouthText = finder.castView(view, R.id.fouth_text, "field 'fouthText'");
    view = finder.findRequiredView(source, R.id.fouth_img, "field 'fouthImg'");
    target.fouthImg = finder.castView(view, R.id.fouth_img, "field 'fouthImg'");
    view = finder.findRequiredView(source, R.id.fouth_layout, "field 'fouthLayout' and method 'onViewClicked'");
    target.fouthLayout = finder.castView(view, R.id.fouth_layout, "field 'fouthLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fifth_text, "field 'fifthText'");
    target.fifthText = finder.castView(view, R.id.fifth_text, "field 'fifthText'");
    view = finder.findRequiredView(source, R.id.fifth_img, "field 'fifthImg'");
    target.fifthImg = finder.castView(view, R.id.fifth_img, "field 'fifthImg'");
    view = finder.findRequiredView(source, R.id.fifth_layout, "field 'fifthLayout' and method 'onViewClicked'");
    target.fifthLayout = finder.castView(view, R.id.fifth_layout, "field 'fifthLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sixth_text, "field 'sixthText'");
    target.sixthText = finder.castView(view, R.id.sixth_text, "field 'sixthText'");
    view = finder.findRequiredView(source, R.id.sixth_img, "field 'sixthImg'");
    target.sixthImg = finder.castView(view, R.id.sixth_img, "field 'sixthImg'");
    view = finder.findRequiredView(source, R.id.sixth_layout, "field 'sixthLayout' and method 'onViewClicked'");
    target.sixthLayout = finder.castView(view, R.id.sixth_layout, "field 'sixthLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lastDivider is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.last_divider, "field 'lastDivider'");
    target.lastDivider = view;
    // button5 shares the row handler; onViewClicked starts the next screen only when the clicked
    // id is button5.
    view = finder.findRequiredView(source, R.id.button5, "field 'button5' and method 'onViewClicked'");
    target.button5 = finder.castView(view, R.id.button5, "field 'button5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.firstText = null;
    target.firstImg = null;
    target.firstLayout = null;
    target.secondText = null;
    target.secondImg = null;
    target.secondLayout = null;
    target.thirdText = null;
    target.thirdImg = null;
    target.thirdLayout = null;
    target.fouthText = null;
    target.fouthImg = null;
    target.fouthLayout = null;
    target.fifthText = null;
    target.fifthImg = null;
    target.fifthLayout = null;
    target.sixthText = null;
    target.sixthImg = null;
    target.sixthLayout = null;
    target.lastDivider = null;
    target.button5 = null;
  }
}
