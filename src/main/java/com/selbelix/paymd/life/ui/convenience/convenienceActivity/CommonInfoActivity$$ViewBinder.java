/*
 * Connects the views in CommonInfoActivity's layout to its annotated fields and wires the back
 * button's click, as ButterKnife.bind in onCreate requires. bind looks up each view by id under
 * source, casts it to the field's type and stores it on the target; unbind clears the same fields
 * again. Each description string names the field, and the method where one is bound, so a missing
 * or mistyped view reports which binding failed.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * Generic in T so one binder serves CommonInfoActivity and its subclasses by assigning the fields
 * directly; those fields therefore cannot be private.
 */
public class CommonInfoActivity$$ViewBinder<T extends CommonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so every bound view must exist in the layout
    // set before binding.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    // castView checks the view against the field's type and reports the given description if it
    // does not match.
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener ignores clicks that come before the previous click's frame has
    // finished, so a quick double tap calls onViewClicked, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are plain field bindings with no listeners.
    view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
    target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.commonPayType, "field 'commonPayType'");
    target.commonPayType = finder.castView(view, R.id.commonPayType, "field 'commonPayType'");
    view = finder.findRequiredView(source, R.id.statusText, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.statusText, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.payamtText, "field 'payamtText'");
    target.payamtText = finder.castView(view, R.id.payamtText, "field 'payamtText'");
    view = finder.findRequiredView(source, R.id.payamt, "field 'payamt'");
    target.payamt = finder.castView(view, R.id.payamt, "field 'payamt'");
    view = finder.findRequiredView(source, R.id.groupText, "field 'groupText'");
    target.groupText = finder.castView(view, R.id.groupText, "field 'groupText'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.houseNoText, "field 'houseNoText'");
    target.houseNoText = finder.castView(view, R.id.houseNoText, "field 'houseNoText'");
    view = finder.findRequiredView(source, R.id.houseNo, "field 'houseNo'");
    target.houseNo = finder.castView(view, R.id.houseNo, "field 'houseNo'");
    view = finder.findRequiredView(source, R.id.houseNameText, "field 'houseNameText'");
    target.houseNameText = finder.castView(view, R.id.houseNameText, "field 'houseNameText'");
    view = finder.findRequiredView(source, R.id.houseName, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.houseName, "field 'houseName'");
    view = finder.findRequiredView(source, R.id.houseAdrrText, "field 'houseAdrrText'");
    target.houseAdrrText = finder.castView(view, R.id.houseAdrrText, "field 'houseAdrrText'");
    view = finder.findRequiredView(source, R.id.houseAdrr, "field 'houseAdrr'");
    target.houseAdrr = finder.castView(view, R.id.houseAdrr, "field 'houseAdrr'");
    view = finder.findRequiredView(source, R.id.creatTimeText, "field 'creatTimeText'");
    target.creatTimeText = finder.castView(view, R.id.creatTimeText, "field 'creatTimeText'");
    view = finder.findRequiredView(source, R.id.creatTime, "field 'creatTime'");
    target.creatTime = finder.castView(view, R.id.creatTime, "field 'creatTime'");
    view = finder.findRequiredView(source, R.id.rlhousname, "field 'rlhousname'");
    target.rlhousname = finder.castView(view, R.id.rlhousname, "field 'rlhousname'");
    view = finder.findRequiredView(source, R.id.rladrr, "field 'rladrr'");
    target.rladrr = finder.castView(view, R.id.rladrr, "field 'rladrr'");
    view = finder.findRequiredView(source, R.id.rl_houseNo, "field 'rlHouseNo'");
    target.rlHouseNo = finder.castView(view, R.id.rl_houseNo, "field 'rlHouseNo'");
    view = finder.findRequiredView(source, R.id.rl_payment, "field 'rlPayment'");
    target.rlPayment = finder.castView(view, R.id.rl_payment, "field 'rlPayment'");
  }

  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titileClose = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.commonPayType = null;
    target.statusText = null;
    target.status = null;
    target.payamtText = null;
    target.payamt = null;
    target.groupText = null;
    target.group = null;
    target.houseNoText = null;
    target.houseNo = null;
    target.houseNameText = null;
    target.houseName = null;
    target.houseAdrrText = null;
    target.houseAdrr = null;
    target.creatTimeText = null;
    target.creatTime = null;
    target.rlhousname = null;
    target.rladrr = null;
    target.rlHouseNo = null;
    target.rlPayment = null;
  }
}
