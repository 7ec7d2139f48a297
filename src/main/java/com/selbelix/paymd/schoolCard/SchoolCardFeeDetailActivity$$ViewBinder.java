/*
 * Connects the six TextView fields of SchoolCardFeeDetailActivity to views under whatever root the
 * Finder is given, and clears them again. bind looks up each id, fails with the quoted field
 * description if a view is missing, and then casts the view to the field's type. unbind sets the
 * same fields back to null so the views can be released.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selbelix.paymd.R;

public class SchoolCardFeeDetailActivity$$ViewBinder<T extends com.selbelix.paymd.schoolCard.SchoolCardFeeDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null, so a layout without this id fails here, and the error
    // names the field. castView then checks the view against the TextView field type.
    view = finder.findRequiredView(source, R.id.school_fee_charge_money, "field 'schoolFeeChargeMoney'");
    target.schoolFeeChargeMoney = finder.castView(view, R.id.school_fee_charge_money, "field 'schoolFeeChargeMoney'");
    view = finder.findRequiredView(source, R.id.school_card_orderno, "field 'schoolCardOrderno'");
    target.schoolCardOrderno = finder.castView(view, R.id.school_card_orderno, "field 'schoolCardOrderno'");
    view = finder.findRequiredView(source, R.id.school_card_money, "field 'schoolCardMoney'");
    target.schoolCardMoney = finder.castView(view, R.id.school_card_money, "field 'schoolCardMoney'");
    view = finder.findRequiredView(source, R.id.school_card_charge_type, "field 'schoolCardChargeType'");
    target.schoolCardChargeType = finder.castView(view, R.id.school_card_charge_type, "field 'schoolCardChargeType'");
    view = finder.findRequiredView(source, R.id.school_card_time, "field 'schoolCardTime'");
    target.schoolCardTime = finder.castView(view, R.id.school_card_time, "field 'schoolCardTime'");
    view = finder.findRequiredView(source, R.id.school_card_order_status, "field 'schoolCardOrderStatus'");
    target.schoolCardOrderStatus = finder.castView(view, R.id.school_card_order_status, "field 'schoolCardOrderStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so any binding added there needs a matching line
    // here.
    target.schoolFeeChargeMoney = null;
    target.schoolCardOrderno = null;
    target.schoolCardMoney = null;
    target.schoolCardChargeType = null;
    target.schoolCardTime = null;
    target.schoolCardOrderStatus = null;
  }
}
