/*
 * Connects ZhongBaiAddCardActivity's eleven annotated fields to its layout. Clicks on back,
 * nextTodo, getsms and notiy all go to the single onViewClicked method, whose switch on the view
 * id picks the action. bind runs inside ButterKnife.bind in onCreate, before initData reads
 * merName, idCard and phoneTV, and unbind clears every field.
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

public class ZhongBaiAddCardActivity$$ViewBinder<T extends ZhongBaiAddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The listener passes the clicked view through as p0, so onViewClicked can tell the four
    // clickable views apart by id.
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
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    // sysMessage and addRess are cast to EditText, so the layout views with these ids must be of
    // that type for castView to succeed.
    view = finder.findRequiredView(source, R.id.sysMessage, "field 'sysMessage'");
    target.sysMessage = finder.castView(view, R.id.sysMessage, "field 'sysMessage'");
    view = finder.findRequiredView(source, R.id.merName, "field 'merName'");
    target.merName = finder.castView(view, R.id.merName, "field 'merName'");
    view = finder.findRequiredView(source, R.id.idCard, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.idCard, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.addRess, "field 'addRess'");
    target.addRess = finder.castView(view, R.id.addRess, "field 'addRess'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getsms, "field 'getsms' and method 'onViewClicked'");
    target.getsms = finder.castView(view, R.id.getsms, "field 'getsms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notiy, "field 'notiy' and method 'onViewClicked'");
    target.notiy = finder.castView(view, R.id.notiy, "field 'notiy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // checkbox gets no listener; onViewClicked only reads isChecked when nextTodo is tapped.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views, and the
   * activity's timer and handler are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.phoneTV = null;
    target.sysMessage = null;
    target.merName = null;
    target.idCard = null;
    target.addRess = null;
    target.nextTodo = null;
    target.getsms = null;
    target.notiy = null;
    target.checkbox = null;
  }
}
