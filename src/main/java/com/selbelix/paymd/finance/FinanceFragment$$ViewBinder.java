/*
 * Wires FinanceFragment's four view fields to layout ids through ButterKnife. bind looks up each
 * view with findRequiredView, which fails when the id is absent, and casts it into its field. The
 * back and close containers also get a click listener that forwards to onViewClicked. unbind only
 * sets the four fields back to null and leaves the listeners in place.
 */
package com.selbelix.paymd.finance;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webVIew, "field 'webVIew'");
    target.webVIew = finder.castView(view, R.id.webVIew, "field 'webVIew'");
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose' and method 'onViewClicked'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    target.webVIew = null;
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
  }
}
