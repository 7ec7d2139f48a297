/*
 * Connects PasswordForgetMainActivity's @Bind fields and @OnClick methods to the views of its
 * layout. bind looks up each required view by id through the Finder, casts it to the field's type
 * and stores it on the target. It also attaches debounced click listeners that forward taps to
 * onViewClicked or onClick. unbind clears the same fields so the activity stops holding the views.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * Binds the views and click listeners of PasswordForgetMainActivity.
 */
public class PasswordForgetMainActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.pwd.PasswordForgetMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // layout, so every id listed here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.forgetpassword_recycleview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.forgetpassword_recycleview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_authen_bank_card, "field 'authenBankCardTv'");
        target.authenBankCardTv = finder.castView(view, R.id.tv_authen_bank_card, "field 'authenBankCardTv'");
        view = finder.findRequiredView(source, R.id.authen_find_ll, "field 'authenLl'");
        target.authenLl = finder.castView(view, R.id.authen_find_ll, "field 'authenLl'");
        view = finder.findRequiredView(source, R.id.tv_authen_bank_card_tip, "field 'tipsTv'");
        target.tipsTv = finder.castView(view, R.id.tv_authen_bank_card_tip, "field 'tipsTv'");
        view = finder.findRequiredView(source, R.id.tv_forget_tip, "field 'tipTv'");
        target.tipTv = finder.castView(view, R.id.tv_forget_tip, "field 'tipTv'");
        // This view is both the thrid field and a click target; its listener forwards to
        // onViewClicked, which starts the identity comparison.
        view = finder.findRequiredView(source, R.id.thrid, "field 'thrid' and method 'onViewClicked'");
        target.thrid = finder.castView(view, R.id.thrid, "field 'thrid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
        target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
        // Clicks here pass the view itself to onClick, which checks the id to tell this row apart
        // from the title-bar back button.
        view = finder.findRequiredView(source, R.id.rl_authen_bank_card, "field 'rlAuthenBankCard' and method 'onClick'");
        target.rlAuthenBankCard = finder.castView(view, R.id.rl_authen_bank_card, "field 'rlAuthenBankCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bind_card, "field 'llBindCard'");
        target.llBindCard = finder.castView(view, R.id.ll_bind_card, "field 'llBindCard'");
        // The title-bar back image gets only a listener and no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners attached in bind stay on the views; only the field references are dropped.
        target.mRecyclerView = null;
        target.authenBankCardTv = null;
        target.authenLl = null;
        target.tipsTv = null;
        target.tipTv = null;
        target.thrid = null;
        target.textView5 = null;
        target.rlAuthenBankCard = null;
        target.llBindCard = null;
    }
}
