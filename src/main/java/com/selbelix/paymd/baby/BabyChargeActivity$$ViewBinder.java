/*
 * Binds the baby charge screen's fifteen views into the matching fields of a BabyChargeActivity
 * and attaches click handling to its six tappable containers. bind looks each view up by id in the
 * given source, casts it to the field's type and stores it; every clickable container forwards its
 * clicks to the activity's single onViewClicked method, which tells them apart by view id. unbind
 * is the mirror of bind and sets every field back to null, so any view added to bind also needs a
 * line there.
 */
package com.selbelix.paymd.baby;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is bounded by BabyChargeActivity so the binder can write the activity's package-private fields
 * directly, which works only because both classes sit in the same package.
 */
public class BabyChargeActivity$$ViewBinder<T extends BabyChargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched for ids; the description strings passed along are
   * only used to build the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout lacks the id, and castView fails when
    // the view's type does not match the field, so a layout mismatch shows up here rather than
    // later as a null or cast error.
    view = finder.findRequiredView(source, R.id.baby_charge_name_value, "field 'babyChargeNameValue'");
    target.babyChargeNameValue = finder.castView(view, R.id.baby_charge_name_value, "field 'babyChargeNameValue'");
    view = finder.findRequiredView(source, R.id.baby_charge_sex_value, "field 'babyChargeSexValue'");
    target.babyChargeSexValue = finder.castView(view, R.id.baby_charge_sex_value, "field 'babyChargeSexValue'");
    view = finder.findRequiredView(source, R.id.baby_charge_mobile_value, "field 'babyChargeMobileValue'");
    target.babyChargeMobileValue = finder.castView(view, R.id.baby_charge_mobile_value, "field 'babyChargeMobileValue'");
    // The plan containers are looked up once and then serve both as a field, for repainting the
    // background, and as a click source.
    view = finder.findRequiredView(source, R.id.baby_charge_30_container, "field 'babyCharge30Container' and method 'onViewClicked'");
    target.babyCharge30Container = finder.castView(view, R.id.baby_charge_30_container, "field 'babyCharge30Container'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled and the next frame is posted, so a fast double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_charge_60_container, "field 'babyCharge60Container' and method 'onViewClicked'");
    target.babyCharge60Container = finder.castView(view, R.id.baby_charge_60_container, "field 'babyCharge60Container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_charge_90_container, "field 'babyCharge90Container' and method 'onViewClicked'");
    target.babyCharge90Container = finder.castView(view, R.id.baby_charge_90_container, "field 'babyCharge90Container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_charge_180_container, "field 'babyCharge180Container' and method 'onViewClicked'");
    target.babyCharge180Container = finder.castView(view, R.id.baby_charge_180_container, "field 'babyCharge180Container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount label is bound only as a field; it gets no listener and its text is rewritten by
    // the activity whenever a plan is chosen.
    view = finder.findRequiredView(source, R.id.baby_charge_next_amt, "field 'babyChargeNextAmt'");
    target.babyChargeNextAmt = finder.castView(view, R.id.baby_charge_next_amt, "field 'babyChargeNextAmt'");
    // The Next container shares the same onViewClicked as the plan containers, and the switch
    // there starts the payment screen for its id.
    view = finder.findRequiredView(source, R.id.baby_charge_next_container, "field 'babyChargeNextContainer' and method 'onViewClicked'");
    target.babyChargeNextContainer = finder.castView(view, R.id.baby_charge_next_container, "field 'babyChargeNextContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_charge_365_container, "field 'babyCharge365Container' and method 'onViewClicked'");
    target.babyCharge365Container = finder.castView(view, R.id.baby_charge_365_container, "field 'babyCharge365Container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five check marks are plain images with no listeners; the activity shows exactly one of
    // them at a time by toggling visibility.
    view = finder.findRequiredView(source, R.id.baby_charge_30_check, "field 'babyCharge30Check'");
    target.babyCharge30Check = finder.castView(view, R.id.baby_charge_30_check, "field 'babyCharge30Check'");
    view = finder.findRequiredView(source, R.id.baby_charge_60_check, "field 'babyCharge60Check'");
    target.babyCharge60Check = finder.castView(view, R.id.baby_charge_60_check, "field 'babyCharge60Check'");
    view = finder.findRequiredView(source, R.id.baby_charge_90_check, "field 'babyCharge90Check'");
    target.babyCharge90Check = finder.castView(view, R.id.baby_charge_90_check, "field 'babyCharge90Check'");
    view = finder.findRequiredView(source, R.id.baby_charge_180_check, "field 'babyCharge180Check'");
    target.babyCharge180Check = finder.castView(view, R.id.baby_charge_180_check, "field 'babyCharge180Check'");
    view = finder.findRequiredView(source, R.id.baby_charge_365_check, "field 'babyCharge365Check'");
    target.babyCharge365Check = finder.castView(view, R.id.baby_charge_365_check, "field 'babyCharge365Check'");
  }

  /**
   * Clearing the fields drops the activity's references to the view tree; the fields are unusable
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.babyChargeNameValue = null;
    target.babyChargeSexValue = null;
    target.babyChargeMobileValue = null;
    target.babyCharge30Container = null;
    target.babyCharge60Container = null;
    target.babyCharge90Container = null;
    target.babyCharge180Container = null;
    target.babyChargeNextAmt = null;
    target.babyChargeNextContainer = null;
    target.babyCharge365Container = null;
    target.babyCharge30Check = null;
    target.babyCharge60Check = null;
    target.babyCharge90Check = null;
    target.babyCharge180Check = null;
    target.babyCharge365Check = null;
  }
}
