/*
 * Binds the count-info screen's views after its layout is set: each required id is looked up,
 * cast, and stored in the activity's package-visible fields. The back button is wired to
 * onViewClicked, and unbind clears every field again.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ZhongBaiCountInfoActivity$$ViewBinder<T extends ZhongBaiCountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing from the layout, the lookup fails with an error naming the field and
    // method in the description string, so renaming a view id breaks binding at startup.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener suppresses repeated taps in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.jialejia, "field 'jialejia'");
    target.jialejia = finder.castView(view, R.id.jialejia, "field 'jialejia'");
    view = finder.findRequiredView(source, R.id.gude, "field 'gude'");
    target.gude = finder.castView(view, R.id.gude, "field 'gude'");
    view = finder.findRequiredView(source, R.id.zhongbai, "field 'zhongbai'");
    target.zhongbai = finder.castView(view, R.id.zhongbai, "field 'zhongbai'");
  }

  /**
   * Nulling the fields drops the view references after teardown; any use of them after this point
   * needs a new bind.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.jialejia = null;
    target.gude = null;
    target.zhongbai = null;
  }
}
