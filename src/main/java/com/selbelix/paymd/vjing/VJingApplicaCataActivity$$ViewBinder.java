/*
 * Connects a VJingApplicaCataActivity to its views. bind looks up each required view by resource
 * id in source through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. It also gives the five row layouts and the next button a debouncing click listener, and
 * each listener forwards to target.onViewClicked. unbind nulls the same eighteen fields. bind must
 * run before any code reads those fields.
 */
package com.selbelix.paymd.vjing;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * Generic over T, so this binder serves the activity and any subclass of it; the fields it sets
 * must stay non-private for these direct assignments to compile.
 */
public class VJingApplicaCataActivity$$ViewBinder<T extends com.selbelix.paymd.vjing.VJingApplicaCataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener setup has to happen before
    // the next findRequiredView overwrites it.
    View view;
    // The description string names the field, and for clickable views also the method, so a
    // missing view can be reported by name.
    view = finder.findRequiredView(source, R.id.first_text, "field 'firstText'");
    target.firstText = finder.castView(view, R.id.first_text, "field 'firstText'");
    view = finder.findRequiredView(source, R.id.first_img, "field 'firstImg'");
    target.firstImg = finder.castView(view, R.id.first_img, "field 'firstImg'");
    view = finder.findRequiredView(source, R.id.xianggang_layout, "field 'firstLayout' and method 'onViewClicked'");
    target.firstLayout = finder.castView(view, R.id.xianggang_layout, "field 'firstLayout'");
    // Every row and the next button share one handler; onViewClicked tells them apart by the
    // clicked view's id, and the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // secondText is looked up under the aomen_layout id, the same id the activity's @Bind gives
    // this field, so both must change together.
    view = finder.findRequiredView(source, R.id.aomen_layout, "field 'secondText'");
    target.secondText = finder.castView(view, R.id.aomen_layout, "field 'secondText'");
    view = finder.findRequiredView(source, R.id.second_img, "field 'secondImg'");
    target.secondImg = finder.castView(view, R.id.second_img, "field 'secondImg'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'secondLayout' and method 'onViewClicked'");
    target.secondLayout = finder.castView(view, R.id.second_layout, "field 'secondLayout'");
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
    // The next button is both stored and made clickable; its click is what moves the user on to
    // the following screen.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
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
    // The dividers are plain View fields, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.county_divided4, "field 'countyDivided4'");
    target.countyDivided4 = view;
    view = finder.findRequiredView(source, R.id.county_divided5, "field 'countyDivided5'");
    target.countyDivided5 = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.firstText = null;
    target.firstImg = null;
    target.firstLayout = null;
    target.secondText = null;
    target.secondImg = null;
    target.secondLayout = null;
    target.thirdText = null;
    target.thirdImg = null;
    target.thirdLayout = null;
    target.next = null;
    target.fouthText = null;
    target.fouthImg = null;
    target.fouthLayout = null;
    target.fifthText = null;
    target.fifthImg = null;
    target.fifthLayout = null;
    target.countyDivided4 = null;
    target.countyDivided5 = null;
  }
}
