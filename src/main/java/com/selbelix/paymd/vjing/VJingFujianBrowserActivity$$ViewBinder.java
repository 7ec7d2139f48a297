/*
 * Binds the RecyclerView with id vjing_rv into the activity's image field on bind, and sets it
 * back to null on unbind. findRequiredView and castView stop binding with an exception if the view
 * is absent or of the wrong type.
 */
package com.selbelix.paymd.vjing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class VJingFujianBrowserActivity$$ViewBinder<T extends com.selbelix.paymd.vjing.VJingFujianBrowserActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vjing_rv, "field 'image'");
    target.image = (RecyclerView) finder.castView(view, R.id.vjing_rv, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
