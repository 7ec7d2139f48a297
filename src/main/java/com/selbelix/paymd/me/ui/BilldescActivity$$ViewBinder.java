/*
 * Wires the bill-detail layout's views into BilldescActivity's fields and releases them again.
 * bind looks up each view by its resource id through the finder, casts it to the declared type of
 * the matching field and assigns it. The quoted text names that field in the finder's error if the
 * view is absent. unbind sets the same thirteen fields back to null. bind has to run before the
 * activity touches any of these fields, and unbind leaves them null, so reading them afterwards
 * fails.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

@SuppressWarnings("unchecked")
public class BilldescActivity$$ViewBinder<T extends BilldescActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is missing from source, so a
   * layout lacking any of these thirteen ids stops binding at that lookup. castView then infers
   * each field's widget type, TextView or LinearLayout, from the assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taxmat, "field 'taxmat'");
    target.taxmat = finder.castView(view, R.id.taxmat, "field 'taxmat'");
    view = finder.findRequiredView(source, R.id.offer, "field 'offer'");
    target.offer = finder.castView(view, R.id.offer, "field 'offer'");
    view = finder.findRequiredView(source, R.id.ll_offer, "field 'llOffer'");
    target.llOffer = finder.castView(view, R.id.ll_offer, "field 'llOffer'");
    view = finder.findRequiredView(source, R.id.bill_desc_title, "field 'tvdTitle'");
    target.tvdTitle = finder.castView(view, R.id.bill_desc_title, "field 'tvdTitle'");
    view = finder.findRequiredView(source, R.id.bill_desc_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.bill_desc_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.bill_desc_payType_tv, "field 'tvPType'");
    target.tvPType = finder.castView(view, R.id.bill_desc_payType_tv, "field 'tvPType'");
    view = finder.findRequiredView(source, R.id.bill_desc_desc_tv, "field 'tvDDesc'");
    target.tvDDesc = finder.castView(view, R.id.bill_desc_desc_tv, "field 'tvDDesc'");
    view = finder.findRequiredView(source, R.id.bill_desc_orderNo_tv, "field 'tvOrdderNO'");
    target.tvOrdderNO = finder.castView(view, R.id.bill_desc_orderNo_tv, "field 'tvOrdderNO'");
    view = finder.findRequiredView(source, R.id.bill_desc_data_tv, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.bill_desc_data_tv, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.bill_desc_ll, "field 'descLl'");
    target.descLl = finder.castView(view, R.id.bill_desc_ll, "field 'descLl'");
    view = finder.findRequiredView(source, R.id.bill_desc_payAmount_tv, "field 'payAmountTv'");
    target.payAmountTv = finder.castView(view, R.id.bill_desc_payAmount_tv, "field 'payAmountTv'");
    view = finder.findRequiredView(source, R.id.bill_desc_payTime_tv, "field 'payTimeTv'");
    target.payTimeTv = finder.castView(view, R.id.bill_desc_payTime_tv, "field 'payTimeTv'");
    view = finder.findRequiredView(source, R.id.bill_desc_payRoute_tv, "field 'payRouteTv'");
    target.payRouteTv = finder.castView(view, R.id.bill_desc_payRoute_tv, "field 'payRouteTv'");
  }

  /**
   * Clears exactly the fields bind assigned, dropping the activity's references to the views. No
   * listeners were set, so nothing else needs undoing.
   */
  @Override public void unbind(T target) {
    target.taxmat = null;
    target.offer = null;
    target.llOffer = null;
    target.tvdTitle = null;
    target.tvCost = null;
    target.tvPType = null;
    target.tvDDesc = null;
    target.tvOrdderNO = null;
    target.tvDate = null;
    target.descLl = null;
    target.payAmountTv = null;
    target.payTimeTv = null;
    target.payRouteTv = null;
  }
}
