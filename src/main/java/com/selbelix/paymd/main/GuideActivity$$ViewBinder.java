/*
 * Fills GuideActivity's pager, page indicator and button fields from views found by id in the
 * source, and forwards taps on the button to the activity's onClick. unbind clears all three
 * fields.
 */
package com.selbelix.paymd.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;
import com.selbelix.paymd.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if its id is missing, so the layout
    // must hold all three views.
    view = finder.findRequiredView(source, R.id.guidePagerId, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.guidePagerId, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.guide_btn, "field 'guideBtn' and method 'onClick'");
    target.guideBtn = finder.castView(view, R.id.guide_btn, "field 'guideBtn'");
    // Only the button gets a listener; the debouncing wrapper drops a tap that comes before the
    // previous one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.mIndicator = null;
    target.guideBtn = null;
  }
}
