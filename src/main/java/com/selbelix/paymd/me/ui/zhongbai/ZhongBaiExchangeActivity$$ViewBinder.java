/*
 * Binds the exchange screen's views after its layout is set. Each required id is looked up, cast,
 * and stored in the activity's package-visible fields. The back button, the SMS button and the
 * next button all get debouncing listeners that call the same onViewClicked(View). That method
 * tells them apart by view id, so every clickable view must keep its own id. unbind nulls all nine
 * fields.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ZhongBaiExchangeActivity$$ViewBinder<T extends ZhongBaiExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a required id is absent from the layout, the lookup fails with an error carrying this
    // description. The activity then never reaches its own setup code after bind.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so the activity's switch on getId can choose between back,
        // sending an SMS, and the next step.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.sysMessage, "field 'sysMessage'");
    target.sysMessage = finder.castView(view, R.id.sysMessage, "field 'sysMessage'");
    view = finder.findRequiredView(source, R.id.getsms, "field 'getsms' and method 'onViewClicked'");
    target.getsms = finder.castView(view, R.id.getsms, "field 'getsms'");
    // The debounce here also keeps a quick double tap from starting two SMS requests and
    // restarting the countdown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.exchangeCode, "field 'exchangeCode'");
    target.exchangeCode = finder.castView(view, R.id.exchangeCode, "field 'exchangeCode'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    // A fast double tap on next is suppressed here, which otherwise could start two verification
    // threads and two exchanges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the references releases the views after teardown. The activity's click handler must
   * not run after this, since it would read null fields.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.phoneTV = null;
    target.sysMessage = null;
    target.getsms = null;
    target.checkbox = null;
    target.exchangeCode = null;
    target.nextTodo = null;
  }
}
