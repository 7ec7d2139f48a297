/*
 * Connects NocaretvitlActivity to its inflated layout. bind finds each view by id, casts it to the
 * field's type and writes it directly into the activity's fields, which is why those fields cannot
 * be private. For the clickable views it also installs listeners that forward to the activity's
 * onViewClicked methods. unbind clears the same references. bind has to run after setContentView,
 * because every lookup searches the layout that is already set.
 */
package com.selbelix.paymd.me.ui.caretvitl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is the activity type being bound; it can be NocaretvitlActivity or any subclass of it.
 */
public class NocaretvitlActivity$$ViewBinder<T extends NocaretvitlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, and finder performs the lookup and the cast
   * for it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the text argument names the field and method
    // so that the error points at them.
    view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
    target.titleIm = finder.castView(view, R.id.title_im, "field 'titleIm'");
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener ignores further clicks until the next frame after it handles one, so
    // a quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Forwards the clicked view; the switch in onViewClicked(View) picks its branch from the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.addcartevital, "field 'addcartevital' and method 'onViewClicked'");
    target.addcartevital = finder.castView(view, R.id.addcartevital, "field 'addcartevital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.unbind, "field 'unbind' and method 'onViewClicked'");
    target.unbind = finder.castView(view, R.id.unbind, "field 'unbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = finder.castView(view, R.id.cardNo, "field 'cardNo'");
    view = finder.findRequiredView(source, R.id.rl_bindCard, "field 'rlBindCard'");
    target.rlBindCard = finder.castView(view, R.id.rl_bindCard, "field 'rlBindCard'");
    view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
    target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.ll_eat, "field 'llEat'");
    target.llEat = finder.castView(view, R.id.ll_eat, "field 'llEat'");
    view = finder.findRequiredView(source, R.id.cardhplder, "field 'cardhplder'");
    target.cardhplder = finder.castView(view, R.id.cardhplder, "field 'cardhplder'");
    view = finder.findRequiredView(source, R.id.eat_cardNo, "field 'eatCardNo'");
    target.eatCardNo = finder.castView(view, R.id.eat_cardNo, "field 'eatCardNo'");
    view = finder.findRequiredView(source, R.id.rl_eat, "field 'rlEat' and method 'onViewClicked'");
    target.rlEat = finder.castView(view, R.id.rl_eat, "field 'rlEat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // rl_eat is the only view wired to onViewClicked() with no arguments, which opens the meal
        // card screen.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.addbuscard, "field 'tv_addbuscard' and method 'onViewClicked'");
    target.tv_addbuscard = finder.castView(view, R.id.addbuscard, "field 'tv_addbuscard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buscard, "field 'll_buscard' and method 'onViewClicked'");
    target.ll_buscard = finder.castView(view, R.id.ll_buscard, "field 'll_buscard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_cardname gets a field but no listener; the activity declares it but never writes to it.
    view = finder.findRequiredView(source, R.id.tv_cardname, "field 'tv_cardname'");
    target.tv_cardname = finder.castView(view, R.id.tv_cardname, "field 'tv_cardname'");
    view = finder.findRequiredView(source, R.id.tv_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.tv_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity holds no view references;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleIm = null;
    target.titleRlBack = null;
    target.titleText = null;
    target.addcartevital = null;
    target.imageView = null;
    target.unbind = null;
    target.blance = null;
    target.cardNo = null;
    target.rlBindCard = null;
    target.titileClose = null;
    target.titleRlClose = null;
    target.titleRight = null;
    target.llEat = null;
    target.cardhplder = null;
    target.eatCardNo = null;
    target.rlEat = null;
    target.tv_addbuscard = null;
    target.ll_buscard = null;
    target.tv_cardname = null;
    target.tv_owner = null;
    target.tv_number = null;
    target.tv_balance = null;
  }
}
