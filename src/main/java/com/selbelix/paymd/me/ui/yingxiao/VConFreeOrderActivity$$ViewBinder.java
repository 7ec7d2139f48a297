/*
 * Connects VConFreeOrderActivity's annotated fields to the views in its layout and routes clicks
 * on back and next to onViewClicked. bind looks up each id through the Finder, casts the view to
 * the field's type and assigns it straight to the field. unbind nulls every field so the activity
 * stops referencing its views. The ids and field names here must stay in step with the @Bind
 * fields and the @OnClick id list in the activity, or lookups fail when the screen opens.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * The type bound lets the same binder serve subclasses of the activity; the target fields cannot
 * be private, since they are assigned directly.
 */
public class VConFreeOrderActivity$$ViewBinder<T extends VConFreeOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the view is absent from the layout.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.cas_desName_tv, "field 'casDesNameTv'");
    target.casDesNameTv = finder.castView(view, R.id.cas_desName_tv, "field 'casDesNameTv'");
    view = finder.findRequiredView(source, R.id.cas_dec_tv, "field 'casDecTv'");
    target.casDecTv = finder.castView(view, R.id.cas_dec_tv, "field 'casDecTv'");
    view = finder.findRequiredView(source, R.id.cas_ordType_tv, "field 'casOrdTypeTv'");
    target.casOrdTypeTv = finder.castView(view, R.id.cas_ordType_tv, "field 'casOrdTypeTv'");
    view = finder.findRequiredView(source, R.id.pocket_cashier_rechargeMoneyTV, "field 'pocketCashierRechargeMoneyTV'");
    target.pocketCashierRechargeMoneyTV = finder.castView(view, R.id.pocket_cashier_rechargeMoneyTV, "field 'pocketCashierRechargeMoneyTV'");
    view = finder.findRequiredView(source, R.id.rl_cashier_desc, "field 'rlCashierDesc'");
    target.rlCashierDesc = finder.castView(view, R.id.rl_cashier_desc, "field 'rlCashierDesc'");
    view = finder.findRequiredView(source, R.id.rl_cashier_title_tv, "field 'rlCashierTitleTv'");
    target.rlCashierTitleTv = finder.castView(view, R.id.rl_cashier_title_tv, "field 'rlCashierTitleTv'");
    view = finder.findRequiredView(source, R.id.txmat, "field 'txmat'");
    target.txmat = finder.castView(view, R.id.txmat, "field 'txmat'");
    view = finder.findRequiredView(source, R.id.pocket_cashier_nextBtn, "field 'pocketCashierNextBtn' and method 'onViewClicked'");
    target.pocketCashierNextBtn = finder.castView(view, R.id.pocket_cashier_nextBtn, "field 'pocketCashierNextBtn'");
    // The next button shares onViewClicked with the back control; the activity tells the two apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cashier, "field 'llCashier'");
    target.llCashier = finder.castView(view, R.id.ll_cashier, "field 'llCashier'");
    view = finder.findRequiredView(source, R.id.txMatText, "field 'txMatText'");
    target.txMatText = finder.castView(view, R.id.txMatText, "field 'txMatText'");
    view = finder.findRequiredView(source, R.id.componPayText, "field 'componPayText'");
    target.componPayText = finder.castView(view, R.id.componPayText, "field 'componPayText'");
    view = finder.findRequiredView(source, R.id.vconPayText, "field 'vconPayText'");
    target.vconPayText = finder.castView(view, R.id.vconPayText, "field 'vconPayText'");
    view = finder.findRequiredView(source, R.id.ll_title_right_im, "field 'llTitleRightIm'");
    target.llTitleRightIm = finder.castView(view, R.id.ll_title_right_im, "field 'llTitleRightIm'");
    view = finder.findRequiredView(source, R.id.rl_tx, "field 'rlTx'");
    target.rlTx = finder.castView(view, R.id.rl_tx, "field 'rlTx'");
    view = finder.findRequiredView(source, R.id.rl_compon, "field 'rlCompon'");
    target.rlCompon = finder.castView(view, R.id.rl_compon, "field 'rlCompon'");
    view = finder.findRequiredView(source, R.id.rl_vcon, "field 'rlVcon'");
    target.rlVcon = finder.castView(view, R.id.rl_vcon, "field 'rlVcon'");
    view = finder.findRequiredView(source, R.id.ll_jin, "field 'llJin'");
    target.llJin = finder.castView(view, R.id.ll_jin, "field 'llJin'");
  }

  /**
   * Nulls every field assigned in bind, in the same order. The click listeners stay attached to
   * the views, so this only drops the activity's references.
   */
  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.casDesNameTv = null;
    target.casDecTv = null;
    target.casOrdTypeTv = null;
    target.pocketCashierRechargeMoneyTV = null;
    target.rlCashierDesc = null;
    target.rlCashierTitleTv = null;
    target.txmat = null;
    target.pocketCashierNextBtn = null;
    target.llCashier = null;
    target.txMatText = null;
    target.componPayText = null;
    target.vconPayText = null;
    target.llTitleRightIm = null;
    target.rlTx = null;
    target.rlCompon = null;
    target.rlVcon = null;
    target.llJin = null;
  }
}
