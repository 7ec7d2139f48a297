/*
 * Connects MealCardActivity to its layout for ButterKnife. bind looks up each required view by id,
 * casts it and stores it in the activity's package-visible field, then attaches debounced click
 * listeners that forward to onViewClicked(View) or, for the add button, to the no-argument
 * onViewClicked(). unbind nulls every field set by bind. The ids and handler targets must match
 * the @Bind and @OnClick annotations on the activity.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.mealcard.MealCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = (RelativeLayout) finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener drops quick repeat taps before calling doClick. The view itself is
    // passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = (RelativeLayout) finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ic is bound but has no listener, and the activity code does not touch it.
    view = finder.findRequiredView(source, R.id.ic, "field 'ic'");
    target.ic = (ImageView) finder.castView(view, R.id.ic, "field 'ic'");
    view = finder.findRequiredView(source, R.id.cardhplder, "field 'cardhplder'");
    target.cardhplder = (TextView) finder.castView(view, R.id.cardhplder, "field 'cardhplder'");
    view = finder.findRequiredView(source, R.id.eat_cardNo, "field 'eatCardNo'");
    target.eatCardNo = (TextView) finder.castView(view, R.id.eat_cardNo, "field 'eatCardNo'");
    view = finder.findRequiredView(source, R.id.mealcardInfo, "field 'mealcardInfo' and method 'onViewClicked'");
    target.mealcardInfo = (RelativeLayout) finder.castView(view, R.id.mealcardInfo, "field 'mealcardInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = (Button) finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_eat, "field 'rlEat'");
    target.rlEat = (RelativeLayout) finder.castView(view, R.id.rl_eat, "field 'rlEat'");
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = (TextView) finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.rl_report, "field 'rlReport'");
    target.rlReport = (RelativeLayout) finder.castView(view, R.id.rl_report, "field 'rlReport'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = (Button) finder.castView(view, R.id.add, "field 'add'");
    // Unlike the other clickable views, add calls the no-argument onViewClicked(), which runs the
    // bind checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The payCode id is stored as payCodeImageView, which is where the QR bitmap is drawn.
    view = finder.findRequiredView(source, R.id.payCode, "field 'payCodeImageView'");
    target.payCodeImageView = (ImageView) finder.castView(view, R.id.payCode, "field 'payCodeImageView'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = (LinearLayout) finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.reTry, "field 'reTry'");
    target.reTry = (TextView) finder.castView(view, R.id.reTry, "field 'reTry'");
    view = finder.findRequiredView(source, R.id.noInter, "field 'noInter'");
    target.noInter = (ImageView) finder.castView(view, R.id.noInter, "field 'noInter'");
    view = finder.findRequiredView(source, R.id.ll_nowifi, "field 'llNowifi'");
    target.llNowifi = (LinearLayout) finder.castView(view, R.id.ll_nowifi, "field 'llNowifi'");
    view = finder.findRequiredView(source, R.id.rl_nopay, "field 'rlNopay'");
    target.rlNopay = (RelativeLayout) finder.castView(view, R.id.rl_nopay, "field 'rlNopay'");
  }

  /**
   * Sets back to null every view reference that bind set, so the activity holds no views after
   * unbinding. Listeners on the views themselves stay attached.
   */
  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.ic = null;
    target.cardhplder = null;
    target.eatCardNo = null;
    target.mealcardInfo = null;
    target.next = null;
    target.rlEat = null;
    target.blance = null;
    target.rlReport = null;
    target.add = null;
    target.payCodeImageView = null;
    target.llCode = null;
    target.reTry = null;
    target.noInter = null;
    target.llNowifi = null;
    target.rlNopay = null;
  }
}
