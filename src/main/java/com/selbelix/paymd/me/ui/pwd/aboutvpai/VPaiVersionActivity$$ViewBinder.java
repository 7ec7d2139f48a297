/*
 * Binds the title bar and text views of the version screen into VPaiVersionActivity fields. Taps
 * on the back area and the text view go to its onViewClicked, which switches on the view id.
 * unbind clears all four fields but leaves the listeners on the views.
 */
package com.selbelix.paymd.me.ui.pwd.aboutvpai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VPaiVersionActivity$$ViewBinder<T extends VPaiVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup and the one for textView each register a debouncing listener; the close area and
    // the title text are stored without one.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // The view is passed through so onViewClicked can tell this tap from a back tap by its id.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView' and method 'onViewClicked'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.textView = null;
  }
}
