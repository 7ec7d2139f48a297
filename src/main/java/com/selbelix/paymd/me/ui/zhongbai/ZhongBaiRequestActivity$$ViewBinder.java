/*
 * Wires the views of a ZhongBaiRequestActivity to its fields. bind finds each required view by id
 * in the source, casts it into the matching target field, and sends clicks on the back view and
 * the next view to the target's onViewClicked through a debouncing listener. unbind clears the
 * same seven fields so the activity stops holding its views. bind needs the layout already set on
 * the source, because ButterKnife's findRequiredView throws when an id is not found.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ZhongBaiRequestActivity$$ViewBinder<T extends ZhongBaiRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener ignores a click that comes while an earlier click is still being
    // handled, so onViewClicked does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close, title, phone, message and code views are bound as fields only and get no click
    // listener.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.sysMessage, "field 'sysMessage'");
    target.sysMessage = finder.castView(view, R.id.sysMessage, "field 'sysMessage'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhongbaiCode, "field 'zhongbaiCode'");
    target.zhongbaiCode = finder.castView(view, R.id.zhongbaiCode, "field 'zhongbaiCode'");
  }

  /**
   * Clears every field that bind sets; the two lists must stay in step when a view is added or
   * removed.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.phoneTV = null;
    target.sysMessage = null;
    target.nextTodo = null;
    target.zhongbaiCode = null;
  }
}
