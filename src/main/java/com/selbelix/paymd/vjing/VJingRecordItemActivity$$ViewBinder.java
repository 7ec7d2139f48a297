/*
 * Copies the QR-code ImageView from the inflated layout into the detail activity's qrCode field,
 * throwing if the id is absent, and sets the field back to null on unbind.
 */
package com.selbelix.paymd.vjing;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class VJingRecordItemActivity$$ViewBinder<T extends VJingRecordItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrCode, "field 'qrCode'");
    target.qrCode = finder.castView(view, R.id.qrCode, "field 'qrCode'");
  }

  @Override
  public void unbind(T target) {
    target.qrCode = null;
  }
}
