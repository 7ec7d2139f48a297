/*
 * Wires PasswordALLCheckActivity through ButterKnife. bind stores the password-input LinearLayout
 * in the target's field and sends clicks on the title bar's back image to target.onClick. unbind
 * only clears that field.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * Binds mLlInputPassword and the title bar's back click of PasswordALLCheckActivity.
 */
public class PasswordALLCheckActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.ll_input_password, "field 'mLlInputPassword'");
        target.mLlInputPassword = (LinearLayout) finder.castView(view, R.id.ll_input_password, "field 'mLlInputPassword'");
        view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener is left on the view, and only the field reference is released.
        target.mLlInputPassword = null;
    }
}
