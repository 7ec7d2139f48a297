/*
 * Connects MealCardResultActivity to its layout. bind looks up each required view by id and casts
 * it into the matching field. It also attaches click listeners to the back area, the next button
 * and the red_next text, and all three call onViewClicked, which switches on the view id. unbind
 * sets every bound field back to null. The activity calls bind through ButterKnife.bind(this)
 * after setContentView, so all thirteen ids must be present in that layout.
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

public class MealCardResultActivity$$ViewBinder<T extends MealCardResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method that need the view; findRequiredView puts it in
    // the error thrown when the id is missing.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Debouncing drops a second click that arrives before the first is delivered, so a double tap
    // on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = finder.castView(view, R.id.test, "field 'test'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.amt, "field 'amt'");
    target.amt = finder.castView(view, R.id.amt, "field 'amt'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // Without this debouncing, a double tap on next could start MealCardActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.rlmt, "field 'rlmt'");
    target.rlmt = finder.castView(view, R.id.rlmt, "field 'rlmt'");
    // mMealCardCash and mTotalPay are bound here but changed only by addRedCashToPage after a
    // successful coupon claim.
    view = finder.findRequiredView(source, R.id.mealcard_red_cash, "field 'mMealCardCash'");
    target.mMealCardCash = finder.castView(view, R.id.mealcard_red_cash, "field 'mMealCardCash'");
    view = finder.findRequiredView(source, R.id.totalPay, "field 'mTotalPay'");
    target.mTotalPay = finder.castView(view, R.id.totalPay, "field 'mTotalPay'");
    // red_next is a TextView, yet it gets a click listener like the buttons and feeds the same
    // onViewClicked switch.
    view = finder.findRequiredView(source, R.id.red_next, "field 'mRedNext' and method 'onViewClicked'");
    target.mRedNext = finder.castView(view, R.id.red_next, "field 'mRedNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind, so the activity no longer references its views after
    // unbinding.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.imIcon = null;
    target.test = null;
    target.text = null;
    target.amt = null;
    target.next = null;
    target.phone = null;
    target.rlmt = null;
    target.mMealCardCash = null;
    target.mTotalPay = null;
    target.mRedNext = null;
  }
}
