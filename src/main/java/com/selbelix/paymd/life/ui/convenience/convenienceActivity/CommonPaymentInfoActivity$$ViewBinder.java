/*
 * Binds the views of CommonPaymentInfoActivity for ButterKnife. bind() finds each view by id in
 * source, casts it into the matching field, and attaches debounced click listeners to the back and
 * next views. Both listeners call onViewClicked. unbind() sets every bound field back to null.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is bounded by the activity type, so the same binder also serves subclasses and can assign
 * their inherited fields directly.
 */
public class CommonPaymentInfoActivity$$ViewBinder<T extends CommonPaymentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. If a view id is missing from the layout, bind fails, and the
    // description string names the field and any click method in the error.
    view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
    target.titleIm = finder.castView(view, R.id.title_im, "field 'titleIm'");
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled. This keeps a fast double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // titileClose and titleRlClose get fields only and no listeners. onCreate hides titleRlClose
    // after binding.
    view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
    target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.imType, "field 'imType'");
    target.imType = finder.castView(view, R.id.imType, "field 'imType'");
    view = finder.findRequiredView(source, R.id.textType, "field 'textType'");
    target.textType = finder.castView(view, R.id.textType, "field 'textType'");
    view = finder.findRequiredView(source, R.id.groupName, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.groupName, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.houseNo, "field 'houseNo'");
    target.houseNo = finder.castView(view, R.id.houseNo, "field 'houseNo'");
    view = finder.findRequiredView(source, R.id.houseName, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.houseName, "field 'houseName'");
    view = finder.findRequiredView(source, R.id.houseAdrr, "field 'houseAdrr'");
    target.houseAdrr = finder.castView(view, R.id.houseAdrr, "field 'houseAdrr'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.edit_pay, "field 'editPay'");
    target.editPay = finder.castView(view, R.id.edit_pay, "field 'editPay'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    // This listener routes the next button to onViewClicked, which calls toPay() for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views,
   * and any field accessed afterward is null.
   */
  @Override public void unbind(T target) {
    target.titleIm = null;
    target.titleRlBack = null;
    target.titileClose = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.imType = null;
    target.textType = null;
    target.groupName = null;
    target.houseNo = null;
    target.houseName = null;
    target.houseAdrr = null;
    target.payment = null;
    target.icon = null;
    target.editPay = null;
    target.nextTodo = null;
  }
}
