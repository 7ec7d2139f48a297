/*
 * Connects each view in VJingPersonalDetailActivity's layout to the matching activity field and
 * routes clicks back to the activity. bind looks up every id in the source through the Finder,
 * casts the view to the field's type and stores it. Seven views also get a debounced click
 * listener. Six of them, the five picker texts and the ID icon, call onViewClicked(View); the next
 * button calls the no-argument onViewClicked(). unbind clears the fourteen stored fields so the
 * activity no longer holds the views.
 */
package com.selbelix.paymd.vjing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingPersonalDetailActivity$$ViewBinder<T extends VJingPersonalDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the source, and
   * castView reports a view of the wrong type, so every id here must exist in the layout with the
   * field's type. The description strings only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to whichever view was found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.xingEt, "field 'xingEt'");
    target.xingEt = finder.castView(view, R.id.xingEt, "field 'xingEt'");
    view = finder.findRequiredView(source, R.id.mingEt, "field 'mingEt'");
    target.mingEt = finder.castView(view, R.id.mingEt, "field 'mingEt'");
    view = finder.findRequiredView(source, R.id.shenfenzhengEt, "field 'shenfenzhengEt'");
    target.shenfenzhengEt = finder.castView(view, R.id.shenfenzhengEt, "field 'shenfenzhengEt'");
    view = finder.findRequiredView(source, R.id.pinyinxingEt, "field 'pinyinxingEt'");
    target.pinyinxingEt = finder.castView(view, R.id.pinyinxingEt, "field 'pinyinxingEt'");
    view = finder.findRequiredView(source, R.id.pinyinmingEt, "field 'pinyinmingEt'");
    target.pinyinmingEt = finder.castView(view, R.id.pinyinmingEt, "field 'pinyinmingEt'");
    view = finder.findRequiredView(source, R.id.shengriTv, "field 'shengriTv' and method 'onViewClicked'");
    target.shengriTv = finder.castView(view, R.id.shengriTv, "field 'shengriTv'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xingbieTv, "field 'xingbieTv' and method 'onViewClicked'");
    target.xingbieTv = finder.castView(view, R.id.xingbieTv, "field 'xingbieTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.minzuTv, "field 'minzuTv' and method 'onViewClicked'");
    target.minzuTv = finder.castView(view, R.id.minzuTv, "field 'minzuTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hukouTv, "field 'hukouTv' and method 'onViewClicked'");
    target.hukouTv = finder.castView(view, R.id.hukouTv, "field 'hukouTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chushengdiTv, "field 'chushengdiTv' and method 'onViewClicked'");
    target.chushengdiTv = finder.castView(view, R.id.chushengdiTv, "field 'chushengdiTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lianxidianhuaEt, "field 'lianxidianhuaEt'");
    target.lianxidianhuaEt = finder.castView(view, R.id.lianxidianhuaEt, "field 'lianxidianhuaEt'");
    view = finder.findRequiredView(source, R.id.jinjixingmingEt, "field 'jinjixingmingEt'");
    target.jinjixingmingEt = finder.castView(view, R.id.jinjixingmingEt, "field 'jinjixingmingEt'");
    view = finder.findRequiredView(source, R.id.jinjidianhuaEt, "field 'jinjidianhuaEt'");
    target.jinjidianhuaEt = finder.castView(view, R.id.jinjidianhuaEt, "field 'jinjidianhuaEt'");
    // The ID icon shares the onViewClicked(View) handler with the picker texts; the handler tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.shenfenzhengIcon, "field 'shenfenzhengIcon' and method 'onViewClicked'");
    target.shenfenzhengIcon = finder.castView(view, R.id.shenfenzhengIcon, "field 'shenfenzhengIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next has no field, only a listener. It calls the no-argument overload, which validates the
    // form before moving on.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.xingEt = null;
    target.mingEt = null;
    target.shenfenzhengEt = null;
    target.pinyinxingEt = null;
    target.pinyinmingEt = null;
    target.shengriTv = null;
    target.xingbieTv = null;
    target.minzuTv = null;
    target.hukouTv = null;
    target.chushengdiTv = null;
    target.lianxidianhuaEt = null;
    target.jinjixingmingEt = null;
    target.jinjidianhuaEt = null;
    target.shenfenzhengIcon = null;
  }
}
