/*
 * Wires a HealthOrderInfo's layout views into its fields. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it. unbind sets the same eleven fields
 * back to null. Each lookup carries a description naming its field, so a missing view can be
 * reported by name.
 */
package com.selbelix.paymd.life.ui.healthcare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class HealthOrderInfo$$ViewBinder<T extends HealthOrderInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup, and the order follows the field declarations;
   * the same id goes to castView so a bad cast can name it too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
    target.titleIm = finder.castView(view, R.id.title_im, "field 'titleIm'");
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Only title_rl_back gets a listener; the debouncing listener guards against repeated rapid
    // taps, and each accepted click calls onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
    target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.orderno, "field 'orderno'");
    target.orderno = finder.castView(view, R.id.orderno, "field 'orderno'");
    view = finder.findRequiredView(source, R.id.merno, "field 'merno'");
    target.merno = finder.castView(view, R.id.merno, "field 'merno'");
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = finder.castView(view, R.id.mark, "field 'mark'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer references the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleIm = null;
    target.titleRlBack = null;
    target.titileClose = null;
    target.titleText = null;
    target.money = null;
    target.type = null;
    target.time = null;
    target.orderno = null;
    target.merno = null;
    target.mark = null;
    target.titleRlClose = null;
  }
}
