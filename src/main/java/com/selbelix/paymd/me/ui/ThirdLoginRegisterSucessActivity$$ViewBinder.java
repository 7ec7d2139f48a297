/*
 * Connects the registration-success activity's fields and click handling to views in its inflated
 * layout. bind looks up each required id, casts the view to the field's type and stores it on the
 * target. It attaches debounced listeners to the back area and the login button, and both forward
 * to onViewClicked. unbind clears every field so the activity no longer holds the views.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ThirdLoginRegisterSucessActivity$$ViewBinder<T extends ThirdLoginRegisterSucessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method that needed it, for the error message.
        view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        target.titleRlBack = (RelativeLayout) finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        // The listener is attached to the view just stored, before the view variable is reused for
        // the next lookup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
        target.titleRlClose = (RelativeLayout) finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.btn_me_login, "field 'btnMeLogin' and method 'onViewClicked'");
        target.btnMeLogin = (Button) finder.castView(view, R.id.btn_me_login, "field 'btnMeLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleRlBack = null;
        target.titleRlClose = null;
        target.titleText = null;
        target.phone = null;
        target.btnMeLogin = null;
    }
}
