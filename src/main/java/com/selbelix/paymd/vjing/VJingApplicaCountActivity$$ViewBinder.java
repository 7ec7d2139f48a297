/*
 * Connects the views of VJingApplicaCountActivity's layout to its fields and click handler. bind
 * looks up each required view by resource id inside source, casts it to the field's declared type
 * and stores it on target. It attaches a click listener to each of the four option rows and to
 * button5, and every listener forwards to target.onViewClicked. unbind later clears every field
 * that bind set, so bind must run once the content view exists.
 */
package com.selbelix.paymd.vjing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is bound to the activity type, so bind and unbind can read and write its package-private
 * fields directly.
 */
public class VJingApplicaCountActivity$$ViewBinder<T extends com.selbelix.paymd.vjing.VJingApplicaCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then narrows it to
    // the field's type.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // missing view stops binding instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.first_text, "field 'firstText'");
    target.firstText = finder.castView(view, R.id.first_text, "field 'firstText'");
    view = finder.findRequiredView(source, R.id.first_img, "field 'firstImg'");
    target.firstImg = finder.castView(view, R.id.first_img, "field 'firstImg'");
    // The description names both the field and the method because this view is stored in a field
    // and also acts as a click source.
    view = finder.findRequiredView(source, R.id.xianggang_layout, "field 'firstLayout' and method 'onViewClicked'");
    target.firstLayout = finder.castView(view, R.id.xianggang_layout, "field 'firstLayout'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // one quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    // Divider fields are declared as plain View, so the found view is stored without a cast.
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.aomen_layout, "field 'secondText'");
    target.secondText = finder.castView(view, R.id.aomen_layout, "field 'secondText'");
    view = finder.findRequiredView(source, R.id.second_img, "field 'secondImg'");
    target.secondImg = finder.castView(view, R.id.second_img, "field 'secondImg'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'secondLayout' and method 'onViewClicked'");
    target.secondLayout = finder.castView(view, R.id.second_layout, "field 'secondLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider2 = view;
    view = finder.findRequiredView(source, R.id.third_text, "field 'thirdText'");
    target.thirdText = finder.castView(view, R.id.third_text, "field 'thirdText'");
    view = finder.findRequiredView(source, R.id.third_img, "field 'thirdImg'");
    target.thirdImg = finder.castView(view, R.id.third_img, "field 'thirdImg'");
    view = finder.findRequiredView(source, R.id.third_layout, "field 'thirdLayout' and method 'onViewClicked'");
    target.thirdLayout = finder.castView(view, R.id.third_layout, "field 'thirdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider3 = view;
    view = finder.findRequiredView(source, R.id.fouth_text, "field 'fouthText'");
    target.fouthText = finder.castView(view, R.id.fouth_text, "field 'fouthText'");
    view = finder.findRequiredView(source, R.id.fouth_img, "field 'fouthImg'");
    target.fouthImg = finder.castView(view, R.id.fouth_img, "field 'fouthImg'");
    view = finder.findRequiredView(source, R.id.fouth_layout, "field 'fouthLayout' and method 'onViewClicked'");
    target.fouthLayout = finder.castView(view, R.id.fouth_layout, "field 'fouthLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.divider4 = view;
    // button5 shares the rows' handler; onViewClicked tells the sources apart by view id.
    view = finder.findRequiredView(source, R.id.button5, "field 'button5' and method 'onViewClicked'");
    target.button5 = finder.castView(view, R.id.button5, "field 'button5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.child_text, "field 'childText'");
    target.childText = finder.castView(view, R.id.child_text, "field 'childText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference stops the activity from holding its views after unbinding; every
    // field assigned in bind is reset here.
    target.firstText = null;
    target.firstImg = null;
    target.firstLayout = null;
    target.divider1 = null;
    target.secondText = null;
    target.secondImg = null;
    target.secondLayout = null;
    target.divider2 = null;
    target.thirdText = null;
    target.thirdImg = null;
    target.thirdLayout = null;
    target.divider3 = null;
    target.fouthText = null;
    target.fouthImg = null;
    target.fouthLayout = null;
    target.divider4 = null;
    target.button5 = null;
    target.childText = null;
  }
}
