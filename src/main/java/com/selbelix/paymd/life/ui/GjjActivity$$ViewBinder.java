/*
 * Connects the GjjActivity layout to its fields and clicks: bind looks up each required view by id
 * in source, casts it into the matching field, and gives the submit and back views listeners that
 * forward to target.onClick, while unbind later nulls the four view fields.
 */
package com.selbelix.paymd.life.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class GjjActivity$$ViewBinder<T extends GjjActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.et_gjj_username, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.et_gjj_username, "field 'userNameEt'");
    view = finder.findRequiredView(source, R.id.et_gjj_card, "field 'idCardEt'");
    target.idCardEt = finder.castView(view, R.id.et_gjj_card, "field 'idCardEt'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'mTitleClose'");
    target.mTitleClose = finder.castView(view, R.id.title_rl_close, "field 'mTitleClose'");
    view = finder.findRequiredView(source, R.id.btn_me_authen_next, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, which helps keep a quick double tap on submit from sending two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userNameEt = null;
    target.idCardEt = null;
    target.mTitle = null;
    target.mTitleClose = null;
  }
}
