/*
 * Connects TxPasswordCardInfoActivity's annotated fields and click handlers to views in its
 * content layout. bind looks up each view by id and casts it into the matching field. It then
 * attaches debounced click listeners to the title-bar back icon and the Next button, and both
 * route into the activity's onClick. unbind clears the field references.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class TxPasswordCardInfoActivity$$ViewBinder<T extends TxPasswordCardInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so every bound id has to
        // exist there.
        view = finder.findRequiredView(source, R.id.me_forget_card_info, "field 'cardInfoEt'");
        // castView throws if the view's type does not match the field. For example, tv_forget_name
        // must be an EditText despite its prefix.
        target.cardInfoEt = finder.castView(view, R.id.me_forget_card_info, "field 'cardInfoEt'");
        view = finder.findRequiredView(source, R.id.et_forget_valid_date, "field 'validDateEt'");
        target.validDateEt = finder.castView(view, R.id.et_forget_valid_date, "field 'validDateEt'");
        view = finder.findRequiredView(source, R.id.et_forget_cvn2, "field 'cvn2Et'");
        target.cvn2Et = finder.castView(view, R.id.et_forget_cvn2, "field 'cvn2Et'");
        view = finder.findRequiredView(source, R.id.tv_forget_name, "field 'realNameEt'");
        target.realNameEt = finder.castView(view, R.id.tv_forget_name, "field 'realNameEt'");
        view = finder.findRequiredView(source, R.id.tv_forget_idcard, "field 'idCardEt'");
        target.idCardEt = finder.castView(view, R.id.tv_forget_idcard, "field 'idCardEt'");
        view = finder.findRequiredView(source, R.id.tv_forget_mobile, "field 'cardPhoneEt'");
        target.cardPhoneEt = finder.castView(view, R.id.tv_forget_mobile, "field 'cardPhoneEt'");
        view = finder.findRequiredView(source, R.id.ck_forget_agree_protrol, "field 'agreeProtrolCb'");
        target.agreeProtrolCb = finder.castView(view, R.id.ck_forget_agree_protrol, "field 'agreeProtrolCb'");
        view = finder.findRequiredView(source, R.id.tv_forget_protrol, "field 'forgetProtrolTv'");
        target.forgetProtrolTv = finder.castView(view, R.id.tv_forget_protrol, "field 'forgetProtrolTv'");
        view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted
        // reset, so a quick double tap sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_forget_card_info_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind remain on the views.
     */
    @Override
    public void unbind(T target) {
        target.cardInfoEt = null;
        target.validDateEt = null;
        target.cvn2Et = null;
        target.realNameEt = null;
        target.idCardEt = null;
        target.cardPhoneEt = null;
        target.agreeProtrolCb = null;
        target.forgetProtrolTv = null;
    }
}
