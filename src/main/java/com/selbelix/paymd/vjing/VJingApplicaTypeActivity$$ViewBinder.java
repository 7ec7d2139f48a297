/*
 * ButterKnife view binder for VJingApplicaTypeActivity. bind looks up each annotated view in the
 * source by id, casts it into the matching target field, and routes clicks on the three option
 * rows and the next button to target.onViewClicked. unbind clears those fields again. The
 * id-to-field pairs follow the activity's @Bind annotations, so the layout id xianggang_layout
 * fills firstLayout even though that field is the first option row.
 */
package com.selbelix.paymd.vjing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingApplicaTypeActivity$$ViewBinder<T extends VJingApplicaTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id used here must exist in the inflated layout. castView then checks that the view
    // fits the field's declared type.
    view = finder.findRequiredView(source, R.id.first_img, "field 'firstImg'");
    target.firstImg = finder.castView(view, R.id.first_img, "field 'firstImg'");
    view = finder.findRequiredView(source, R.id.xianggang_layout, "field 'firstLayout' and method 'onViewClicked'");
    target.firstLayout = finder.castView(view, R.id.xianggang_layout, "field 'firstLayout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onViewClicked once. All four listeners pass on
    // the clicked view, so the target tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_img, "field 'secondImg'");
    target.secondImg = finder.castView(view, R.id.second_img, "field 'secondImg'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'secondLayout' and method 'onViewClicked'");
    target.secondLayout = finder.castView(view, R.id.second_layout, "field 'secondLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.third_img, "field 'thirdImg'");
    target.thirdImg = finder.castView(view, R.id.third_img, "field 'thirdImg'");
    view = finder.findRequiredView(source, R.id.third_layout, "field 'thirdLayout' and method 'onViewClicked'");
    target.thirdLayout = finder.castView(view, R.id.third_layout, "field 'thirdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all seven fields that bind assigned, so the target keeps no view references after
    // unbinding.
    target.firstImg = null;
    target.firstLayout = null;
    target.secondImg = null;
    target.secondLayout = null;
    target.thirdImg = null;
    target.thirdLayout = null;
    target.next = null;
  }
}
