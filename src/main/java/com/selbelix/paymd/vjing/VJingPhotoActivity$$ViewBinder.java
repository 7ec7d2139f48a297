/*
 * Binds seven views of VJingPhotoActivity into its fields and routes clicks from photo, next and
 * image_container to the single target.onViewClicked. That method then tells them apart by view
 * id. Each lookup is required, so a missing or wrongly typed view stops binding with an exception
 * naming the field. The DebouncingOnClickListener wrappers drop a repeat click that arrives before
 * the previous one has been handled. This keeps a double tap from, for example, opening two
 * dialogs or starting the next screen twice.
 */
package com.selbelix.paymd.vjing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingPhotoActivity$$ViewBinder<T extends com.selbelix.paymd.vjing.VJingPhotoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against both.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = (ImageView) finder.castView(view, R.id.photo, "field 'photo'");
    // Uses the same view just found and cast, so the listener sits on the bound ImageView itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = (Button) finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer' and method 'onViewClicked'");
    target.imageContainer = (RelativeLayout) finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on the views are only bound to fields and get no click listeners.
    view = finder.findRequiredView(source, R.id.upload_container, "field 'mUploadContainer'");
    target.mUploadContainer = (RelativeLayout) finder.castView(view, R.id.upload_container, "field 'mUploadContainer'");
    view = finder.findRequiredView(source, R.id.old_pic, "field 'mOldPic'");
    target.mOldPic = (ImageView) finder.castView(view, R.id.old_pic, "field 'mOldPic'");
    view = finder.findRequiredView(source, R.id.describe, "field 'mDescribe'");
    target.mDescribe = (TextView) finder.castView(view, R.id.describe, "field 'mDescribe'");
    view = finder.findRequiredView(source, R.id.new_pic, "field 'mNewPic'");
    target.mNewPic = (ImageView) finder.castView(view, R.id.new_pic, "field 'mNewPic'");
  }

  /**
   * Clears only the fields; the three click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.next = null;
    target.imageContainer = null;
    target.mUploadContainer = null;
    target.mOldPic = null;
    target.mDescribe = null;
    target.mNewPic = null;
  }
}
