/*
 * Binds the eight views of ChangeDetailDescActivity to its package-private fields and releases
 * them again. bind can only succeed once the activity's layout is in place, because each lookup
 * goes through findRequiredView on that layout. unbind clears the same eight fields.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class ChangeDetailDescActivity$$ViewBinder<T extends ChangeDetailDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every id here must exist. castView then casts the view to the field's declared
    // type: TextView for the first seven fields and RelativeLayout for changeRl.
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'desc_tv'");
    target.desc_tv = finder.castView(view, R.id.desc_tv, "field 'desc_tv'");
    view = finder.findRequiredView(source, R.id.type_desc_tv, "field 'type_desc_tv'");
    target.type_desc_tv = finder.castView(view, R.id.type_desc_tv, "field 'type_desc_tv'");
    view = finder.findRequiredView(source, R.id.txAmt_tv, "field 'txAmt_tv'");
    target.txAmt_tv = finder.castView(view, R.id.txAmt_tv, "field 'txAmt_tv'");
    view = finder.findRequiredView(source, R.id.time_Tv, "field 'time_Tv'");
    target.time_Tv = finder.castView(view, R.id.time_Tv, "field 'time_Tv'");
    view = finder.findRequiredView(source, R.id.txNO_tv, "field 'txNO_tv'");
    target.txNO_tv = finder.castView(view, R.id.txNO_tv, "field 'txNO_tv'");
    view = finder.findRequiredView(source, R.id.SY_TV, "field 'SY_TV'");
    target.SY_TV = finder.castView(view, R.id.SY_TV, "field 'SY_TV'");
    view = finder.findRequiredView(source, R.id.last_descTV, "field 'last_descTV'");
    target.last_descTV = finder.castView(view, R.id.last_descTV, "field 'last_descTV'");
    view = finder.findRequiredView(source, R.id.change_rl, "field 'changeRl'");
    target.changeRl = finder.castView(view, R.id.change_rl, "field 'changeRl'");
  }

  @Override public void unbind(T target) {
    // Nulling each bound field means the activity no longer refers to the views it was bound to.
    target.desc_tv = null;
    target.type_desc_tv = null;
    target.txAmt_tv = null;
    target.time_Tv = null;
    target.txNO_tv = null;
    target.SY_TV = null;
    target.last_descTV = null;
    target.changeRl = null;
  }
}
