/*
 * Connects BabyBindActivity's six annotated fields to views in its layout. bind looks up each view
 * by id in source and casts it to the field's type, and unbind sets the same fields back to null.
 * It writes the fields directly, so they must stay non-private and in this package.
 */
package com.selbelix.paymd.baby;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.CountDownButton;

public class BabyBindActivity$$ViewBinder<T extends com.selbelix.paymd.baby.BabyBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.baby_name_value, "field 'babyNameValue'");
    target.babyNameValue = finder.castView(view, R.id.baby_name_value, "field 'babyNameValue'");
    view = finder.findRequiredView(source, R.id.baby_sex_group, "field 'babySexGroup'");
    target.babySexGroup = finder.castView(view, R.id.baby_sex_group, "field 'babySexGroup'");
    view = finder.findRequiredView(source, R.id.baby_mobile_value, "field 'babyMobileValue'");
    target.babyMobileValue = finder.castView(view, R.id.baby_mobile_value, "field 'babyMobileValue'");
    view = finder.findRequiredView(source, R.id.baby_sms_value, "field 'babySmsValue'");
    target.babySmsValue = finder.castView(view, R.id.baby_sms_value, "field 'babySmsValue'");
    view = finder.findRequiredView(source, R.id.baby_sms_button, "field 'babySmsButton'");
    target.babySmsButton = finder.castView(view, R.id.baby_sms_button, "field 'babySmsButton'");
    view = finder.findRequiredView(source, R.id.baby_next, "field 'babyNext'");
    target.babyNext = finder.castView(view, R.id.baby_next, "field 'babyNext'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so code that runs after unbind must not touch them.
    target.babyNameValue = null;
    target.babySexGroup = null;
    target.babyMobileValue = null;
    target.babySmsValue = null;
    target.babySmsButton = null;
    target.babyNext = null;
  }
}
