/*
 * Connects the cashier activity's annotated fields to layout views by id. It also routes clicks on
 * the change-card link, the next button and the title bar back icon to the activity's onClick.
 * bind looks each id up through the Finder, casts the view to the field type and wraps clicks in a
 * DebouncingOnClickListener, and unbind sets the six view fields back to null.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangeRechargeCashierActivity$$ViewBinder<T extends ChangeRechargeCashierActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * All listed ids have to exist in the inflated layout; findRequiredView fails with the given
     * description when one is missing.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pocket_cashier_rechargeMoneyTV, "field 'rechargeMoneyTV'");
        target.rechargeMoneyTV = finder.castView(view, R.id.pocket_cashier_rechargeMoneyTV, "field 'rechargeMoneyTV'");
        view = finder.findRequiredView(source, R.id.cas_dec_tv, "field 'descTv'");
        target.descTv = finder.castView(view, R.id.cas_dec_tv, "field 'descTv'");
        view = finder.findRequiredView(source, R.id.cas_ordType_tv, "field 'ordTypeTv'");
        target.ordTypeTv = finder.castView(view, R.id.cas_ordType_tv, "field 'ordTypeTv'");
        view = finder.findRequiredView(source, R.id.cas_desName_tv, "field 'decNameTv'");
        target.decNameTv = finder.castView(view, R.id.cas_desName_tv, "field 'decNameTv'");
        view = finder.findRequiredView(source, R.id.cashier_paychannel_lsv, "field 'payChannelLsv'");
        target.payChannelLsv = finder.castView(view, R.id.cashier_paychannel_lsv, "field 'payChannelLsv'");
        // This single view feeds both a field and a click listener, so its description names both.
        view = finder.findRequiredView(source, R.id.tv_cashier_change_card, "field 'changeBankCardTv' and method 'onClick'");
        target.changeBankCardTv = finder.castView(view, R.id.tv_cashier_change_card, "field 'changeBankCardTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next button and back icon have no field; only their clicks are wired.
        view = finder.findRequiredView(source, R.id.pocket_cashier_nextBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.rechargeMoneyTV = null;
        target.descTv = null;
        target.ordTypeTv = null;
        target.decNameTv = null;
        target.payChannelLsv = null;
        target.changeBankCardTv = null;
    }
}
