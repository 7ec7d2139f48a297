/*
 * ButterKnife view binder for VJingDestinationActivity. bind finds each annotated view by id in
 * the source, casts it into the matching target field, and routes clicks on the two region rows
 * and the next button to target.onViewClicked. unbind sets those fields back to null. Each row has
 * a mark image and a plain image, and the activity shows one or the other.
 */
package com.selbelix.paymd.vjing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingDestinationActivity$$ViewBinder<T extends VJingDestinationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain all seven ids. castView checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.xianggang_mark_img, "field 'xianggangMarkImg'");
    target.xianggangMarkImg = finder.castView(view, R.id.xianggang_mark_img, "field 'xianggangMarkImg'");
    view = finder.findRequiredView(source, R.id.xianggang_img, "field 'xianggangImg'");
    target.xianggangImg = finder.castView(view, R.id.xianggang_img, "field 'xianggangImg'");
    view = finder.findRequiredView(source, R.id.xianggang_layout, "field 'xianggangLayout' and method 'onViewClicked'");
    target.xianggangLayout = finder.castView(view, R.id.xianggang_layout, "field 'xianggangLayout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap on a row or on next runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aomen_mark_img, "field 'aomenMarkImg'");
    target.aomenMarkImg = finder.castView(view, R.id.aomen_mark_img, "field 'aomenMarkImg'");
    view = finder.findRequiredView(source, R.id.aomen_img, "field 'aomenImg'");
    target.aomenImg = finder.castView(view, R.id.aomen_img, "field 'aomenImg'");
    view = finder.findRequiredView(source, R.id.aomen_layout, "field 'aomenLayout' and method 'onViewClicked'");
    target.aomenLayout = finder.castView(view, R.id.aomen_layout, "field 'aomenLayout'");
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
    // Clears the seven fields that bind set, so the target keeps no view references after
    // unbinding.
    target.xianggangMarkImg = null;
    target.xianggangImg = null;
    target.xianggangLayout = null;
    target.aomenMarkImg = null;
    target.aomenImg = null;
    target.aomenLayout = null;
    target.next = null;
  }
}
