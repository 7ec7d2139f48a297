/*
 * Connects NewLifeViewPageFragment's injected fields and click handlers to the views of its
 * inflated layout through Butter Knife. bind looks up each view by id in source, casts it to the
 * field's declared type and stores it on the target. For the scan icon and each clickable tile it
 * then attaches a listener that forwards the tap to one of the target's two onViewClicked
 * overloads. unbind clears every field that bind set, so the pair brackets the time in which the
 * fragment may touch its views.
 */
package com.selbelix.paymd.life;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * Bound to the fragment through the generic T, so subclasses of NewLifeViewPageFragment can use
 * the same binder. It keeps no state of its own; everything it needs comes in through bind's
 * arguments.
 */
public class NewLifeViewPageFragment$$ViewBinder<T extends NewLifeViewPageFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs the lookups in layout order. findRequiredView throws if an id is absent from source, and
   * castView throws if the found view is not of the field's type; both errors name the field given
   * in the last argument. One failure therefore stops binding and leaves the later fields unset.
   * For example, if the layout lacks R.id.viewPager, the call fails before dotViewLayout or any
   * tile is bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each listener is attached right after the cast,
    // while view still refers to the view just found, so the order of these three steps must stay
    // together.
    View view;
    view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has been
    // handled. A quick double tap on a tile therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The scan icon calls the parameterless onViewClicked, which hands R.id.scan to the
        // presenter; the tiles below use the overload that takes the clicked view.
        target.onViewClicked(
        );
      }
    });
    // The pager, dot row and banner frame get no listener here; the fragment fills and wires them
    // itself once ads arrive.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.dotViewLayout, "field 'dotViewLayout'");
    target.dotViewLayout = finder.castView(view, R.id.dotViewLayout, "field 'dotViewLayout'");
    view = finder.findRequiredView(source, R.id.bannerLayoutId, "field 'bannerLayoutId'");
    target.bannerLayoutId = finder.castView(view, R.id.bannerLayoutId, "field 'bannerLayoutId'");
    view = finder.findRequiredView(source, R.id.fir_doctor, "field 'firDoctor' and method 'onViewClicked'");
    target.firDoctor = finder.castView(view, R.id.fir_doctor, "field 'firDoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the fragment's single onViewClicked(View) tell the tiles apart by
        // view.getId(). Every tile below uses this same forwarding.
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_libr, "field 'firLibr' and method 'onViewClicked'");
    target.firLibr = finder.castView(view, R.id.fir_libr, "field 'firLibr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_bus, "field 'firBus' and method 'onViewClicked'");
    target.firBus = finder.castView(view, R.id.fir_bus, "field 'firBus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_convice, "field 'firConvice' and method 'onViewClicked'");
    target.firConvice = finder.castView(view, R.id.fir_convice, "field 'firConvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_safe, "field 'firSafe' and method 'onViewClicked'");
    target.firSafe = finder.castView(view, R.id.fir_safe, "field 'firSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_zhongb, "field 'firZhongb' and method 'onViewClicked'");
    target.firZhongb = finder.castView(view, R.id.fir_zhongb, "field 'firZhongb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_noPeopleMarket, "field 'firNoPeopleMarket' and method 'onViewClicked'");
    target.firNoPeopleMarket = finder.castView(view, R.id.fir_noPeopleMarket, "field 'firNoPeopleMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_all, "field 'firAll' and method 'onViewClicked'");
    target.firAll = finder.castView(view, R.id.fir_all, "field 'firAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    // From here the field names differ from the id names (fir_doorcode is stored in doorCode, and
    // so on for the next three). Renaming either one means changing this lookup, the message text
    // and the matching unbind line.
    view = finder.findRequiredView(source, R.id.fir_doorcode, "field 'doorCode' and method 'onViewClicked'");
    target.doorCode = finder.castView(view, R.id.fir_doorcode, "field 'doorCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_wenhua, "field 'wenhua' and method 'onViewClicked'");
    target.wenhua = finder.castView(view, R.id.fir_wenhua, "field 'wenhua'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_vjing, "field 'vjing' and method 'onViewClicked'");
    target.vjing = finder.castView(view, R.id.fir_vjing, "field 'vjing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_wuban, "field 'wuban' and method 'onViewClicked'");
    target.wuban = finder.castView(view, R.id.fir_wuban, "field 'wuban'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    // From here on the tiles are RelativeLayouts rather than LinearLayouts. castView checks
    // against the field's type, so changing a tile's view type in the layout also needs the field
    // type in the fragment changed.
    view = finder.findRequiredView(source, R.id.fir_eleCard, "field 'firEleCard' and method 'onViewClicked'");
    target.firEleCard = finder.castView(view, R.id.fir_eleCard, "field 'firEleCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_zhongbaiVIP, "field 'firZhongbaiVIP' and method 'onViewClicked'");
    target.firZhongbaiVIP = finder.castView(view, R.id.fir_zhongbaiVIP, "field 'firZhongbaiVIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_borrow, "field 'firBorrow' and method 'onViewClicked'");
    target.firBorrow = finder.castView(view, R.id.fir_borrow, "field 'firBorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_carte, "field 'firCarte' and method 'onViewClicked'");
    target.firCarte = finder.castView(view, R.id.fir_carte, "field 'firCarte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_traffecc, "field 'firTraffecc' and method 'onViewClicked'");
    target.firTraffecc = finder.castView(view, R.id.fir_traffecc, "field 'firTraffecc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_bicyle, "field 'firBicyle' and method 'onViewClicked'");
    target.firBicyle = finder.castView(view, R.id.fir_bicyle, "field 'firBicyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_eating, "field 'firEating' and method 'onViewClicked'");
    target.firEating = finder.castView(view, R.id.fir_eating, "field 'firEating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fir_more, "field 'firMore' and method 'onViewClicked'");
    target.firMore = finder.castView(view, R.id.fir_more, "field 'firMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    // The recycler view is bound last and gets no listener; the fragment attaches its layout
    // manager, decoration and adapter after bind returns.
    view = finder.findRequiredView(source, R.id.life_result_recyclerview, "field 'lifeResultRecyclerview'");
    target.lifeResultRecyclerview = finder.castView(view, R.id.life_result_recyclerview, "field 'lifeResultRecyclerview'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the fragment no longer holds the
   * destroyed view tree. After this call, any late callback that reads these fields gets null. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.scan = null;
    target.viewPager = null;
    target.dotViewLayout = null;
    target.bannerLayoutId = null;
    target.firDoctor = null;
    target.firLibr = null;
    target.firBus = null;
    target.firConvice = null;
    target.firSafe = null;
    target.firZhongb = null;
    target.firNoPeopleMarket = null;
    target.firAll = null;
    target.doorCode = null;
    target.wenhua = null;
    target.vjing = null;
    target.wuban = null;
    target.firEleCard = null;
    target.firZhongbaiVIP = null;
    target.firBorrow = null;
    target.firCarte = null;
    target.firTraffecc = null;
    target.firBicyle = null;
    target.firEating = null;
    target.firMore = null;
    target.lifeResultRecyclerview = null;
  }
}
