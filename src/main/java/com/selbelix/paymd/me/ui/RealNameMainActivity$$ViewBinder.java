/*
 * Wires the real-name screen's views into a RealNameMainActivity. bind finds each required view by
 * id and casts it into the matching field, and it routes clicks on the next button and the
 * title-bar back icon to the activity's onClick. unbind clears those fields again.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class RealNameMainActivity$$ViewBinder<T extends RealNameMainActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks any of these ids fails during binding. The
     * quoted text only names the field or method in that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_real_name, "field 'realNameTv'");
        target.realNameTv = finder.castView(view, R.id.tv_real_name, "field 'realNameTv'");
        view = finder.findRequiredView(source, R.id.tv_real_id_card, "field 'idCardTv'");
        target.idCardTv = finder.castView(view, R.id.tv_real_id_card, "field 'idCardTv'");
        view = finder.findRequiredView(source, R.id.et_bank_card, "field 'bankCardEt'");
        target.bankCardEt = finder.castView(view, R.id.et_bank_card, "field 'bankCardEt'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'mobileEt'");
        target.mobileEt = finder.castView(view, R.id.et_mobile, "field 'mobileEt'");
        view = finder.findRequiredView(source, R.id.btn_real_next, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = finder.castView(view, R.id.btn_real_next, "field 'nextBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                ((com.selbelix.paymd.me.ui.RealNameMainActivity) target).onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ck_authen_agree_protrol, "field 'agreeProtrolCb'");
        target.agreeProtrolCb = finder.castView(view, R.id.ck_authen_agree_protrol, "field 'agreeProtrolCb'");
        view = finder.findRequiredView(source, R.id.tv_authen_protrol, "field 'authenProtrolTv'");
        target.authenProtrolTv = finder.castView(view, R.id.tv_authen_protrol, "field 'authenProtrolTv'");
        // The back icon gets a listener but no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                ((com.selbelix.paymd.me.ui.RealNameMainActivity) target).onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Clears the seven fields bind assigned. The click listeners set in bind stay attached to
        // their views.
        target.realNameTv = null;
        target.idCardTv = null;
        target.bankCardEt = null;
        target.mobileEt = null;
        target.nextBtn = null;
        target.agreeProtrolCb = null;
        target.authenProtrolTv = null;

    }
}
