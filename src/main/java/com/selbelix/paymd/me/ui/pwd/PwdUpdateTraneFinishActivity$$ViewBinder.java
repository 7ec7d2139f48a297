/*
 * Binds the ll_input_password view of the confirm screen's layout to mLlInputPassword as a
 * LinearLayout, and releases that reference again on unbind.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class PwdUpdateTraneFinishActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.pwd.PwdUpdateTraneFinishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout has no such id, findRequiredView fails and names the quoted field.
        view = finder.findRequiredView(source, R.id.ll_input_password, "field 'mLlInputPassword'");
        target.mLlInputPassword = (LinearLayout) finder.castView(view, R.id.ll_input_password, "field 'mLlInputPassword'");
    }

    @Override
    public void unbind(T target) {
        target.mLlInputPassword = null;
    }
}
