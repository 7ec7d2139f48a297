/*
 * Connects the six view fields of BabyBindInfoActivity to views in its layout, and releases them
 * again. bind looks up each id through the ButterKnife finder and casts the result to the field's
 * declared type. The quoted field name goes into the finder's error message. unbind nulls the same
 * six fields, so the activity stops holding the views. bind has to run before any of the fields
 * are used.
 */
package com.selbelix.paymd.baby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class BabyBindInfoActivity$$ViewBinder<T extends BabyBindInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the inflated layout, and castView fails if
        // the view's type does not match the field. A layout change therefore shows up at bind
        // time, not later as a null field.
        view = finder.findRequiredView(source, R.id.baby_info_rv, "field 'babyInfoRv'");
        target.babyInfoRv = finder.castView(view, R.id.baby_info_rv, "field 'babyInfoRv'");
        view = finder.findRequiredView(source, R.id.baby_info_tobind, "field 'babyInfoTobind'");
        target.babyInfoTobind = finder.castView(view, R.id.baby_info_tobind, "field 'babyInfoTobind'");
        view = finder.findRequiredView(source, R.id.baby_info_tobind_container, "field 'babyInfoTobindContainer'");
        target.babyInfoTobindContainer = finder.castView(view, R.id.baby_info_tobind_container, "field 'babyInfoTobindContainer'");
        view = finder.findRequiredView(source, R.id.baby_info_rv_container, "field 'babyInfoRvContainer'");
        target.babyInfoRvContainer = finder.castView(view, R.id.baby_info_rv_container, "field 'babyInfoRvContainer'");
        view = finder.findRequiredView(source, R.id.baby_add, "field 'babyAdd'");
        target.babyAdd = finder.castView(view, R.id.baby_add, "field 'babyAdd'");
        view = finder.findRequiredView(source, R.id.activity_baby_bind_info, "field 'activityBabyBindInfo'");
        target.activityBabyBindInfo = finder.castView(view, R.id.activity_baby_bind_info, "field 'activityBabyBindInfo'");
    }

    /**
     * unbind clears exactly the fields that bind assigned, so adding a bound field means adding it
     * in both methods.
     */
    @Override public void unbind(T target) {
        target.babyInfoRv = null;
        target.babyInfoTobind = null;
        target.babyInfoTobindContainer = null;
        target.babyInfoRvContainer = null;
        target.babyAdd = null;
        target.activityBabyBindInfo = null;
    }
}
