/*
 * Binds the personal-information screen's layout views to the activity's fields and routes taps on
 * seven of them to one handler. bind looks up each view in the source by resource id, casts it to
 * the field's declared type and stores it on the target. Where a click handler is declared, it
 * attaches a listener that forwards the tapped view to onViewClicked. unbind clears the same
 * fields when the screen is torn down. bind must run after the layout has been inflated, because
 * every lookup is required.
 */
package com.selbelix.paymd.vjing;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingPersonalActivity$$ViewBinder<T extends VJingPersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent, and castView uses
   * the same text if the view has the wrong type. The descriptions matter only for those error
   * messages. The single view variable is reused for each lookup in turn.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vjing_passport_img, "field 'vjingPassportImg'");
    target.vjingPassportImg = (ImageView) finder.castView(view, R.id.vjing_passport_img, "field 'vjingPassportImg'");
    // The listener below is attached to the view just found. A lookup and its listener must
    // therefore stay adjacent, or the listener would land on whatever view the variable holds
    // next.
    view = finder.findRequiredView(source, R.id.vjing_passport_layout, "field 'vjingPassportLayout' and method 'onViewClicked'");
    target.vjingPassportLayout = (ConstraintLayout) finder.castView(view, R.id.vjing_passport_layout, "field 'vjingPassportLayout'");
    // Each listener forwards to the same onViewClicked, which tells the sources apart by view id.
    // The debouncing base class drops a tap that arrives while the previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The vjing_xianggang ids feed fields named vjingGangao. Renaming either side means changing
    // the matching @Bind in the activity as well.
    view = finder.findRequiredView(source, R.id.vjing_xianggang_img, "field 'vjingGangaoImg'");
    target.vjingGangaoImg = (ImageView) finder.castView(view, R.id.vjing_xianggang_img, "field 'vjingGangaoImg'");
    view = finder.findRequiredView(source, R.id.vjing_xianggang_layout, "field 'vjingGangaoLayout' and method 'onViewClicked'");
    target.vjingGangaoLayout = (ConstraintLayout) finder.castView(view, R.id.vjing_xianggang_layout, "field 'vjingGangaoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vjing_aomen_img, "field 'vjingAomenImg'");
    target.vjingAomenImg = (ImageView) finder.castView(view, R.id.vjing_aomen_img, "field 'vjingAomenImg'");
    view = finder.findRequiredView(source, R.id.vjing_aomen_layout, "field 'vjingAomenLayout' and method 'onViewClicked'");
    target.vjingAomenLayout = (ConstraintLayout) finder.castView(view, R.id.vjing_aomen_layout, "field 'vjingAomenLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vjing_taiwan_img, "field 'vjingTaiwanImg'");
    target.vjingTaiwanImg = (ImageView) finder.castView(view, R.id.vjing_taiwan_img, "field 'vjingTaiwanImg'");
    view = finder.findRequiredView(source, R.id.vjing_taiwan_layout, "field 'vjingTaiwanLayout' and method 'onViewClicked'");
    target.vjingTaiwanLayout = (ConstraintLayout) finder.castView(view, R.id.vjing_taiwan_layout, "field 'vjingTaiwanLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next button is bound and clickable here. The activity, not this binder, decides whether
    // it is enabled.
    view = finder.findRequiredView(source, R.id.vjing_next, "field 'vjingNext' and method 'onViewClicked'");
    target.vjingNext = (Button) finder.castView(view, R.id.vjing_next, "field 'vjingNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four mark images get fields only and no listeners.
    view = finder.findRequiredView(source, R.id.vjing_passport_mark_img, "field 'vjingPassportMarkImg'");
    target.vjingPassportMarkImg = (ImageView) finder.castView(view, R.id.vjing_passport_mark_img, "field 'vjingPassportMarkImg'");
    view = finder.findRequiredView(source, R.id.vjing_xianggang_mark_img, "field 'vjingGangaoMarkImg'");
    target.vjingGangaoMarkImg = (ImageView) finder.castView(view, R.id.vjing_xianggang_mark_img, "field 'vjingGangaoMarkImg'");
    view = finder.findRequiredView(source, R.id.vjing_aomen_mark_img, "field 'vjingAomenMarkImg'");
    target.vjingAomenMarkImg = (ImageView) finder.castView(view, R.id.vjing_aomen_mark_img, "field 'vjingAomenMarkImg'");
    view = finder.findRequiredView(source, R.id.vjing_taiwan_mark_img, "field 'vjingTaiwanMarkImg'");
    target.vjingTaiwanMarkImg = (ImageView) finder.castView(view, R.id.vjing_taiwan_mark_img, "field 'vjingTaiwanMarkImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    // The vjing_type id is stored in the field called id.
    view = finder.findRequiredView(source, R.id.vjing_type, "field 'id'");
    target.id = (TextView) finder.castView(view, R.id.vjing_type, "field 'id'");
    // The attachment layout is kept only as a field. The tappable attachment view is the separate
    // vjing_person_fujian id further down.
    view = finder.findRequiredView(source, R.id.vjing_person_fujian_layout, "field 'vjingPersonFujian'");
    target.vjingPersonFujian = (ConstraintLayout) finder.castView(view, R.id.vjing_person_fujian_layout, "field 'vjingPersonFujian'");
    view = finder.findRequiredView(source, R.id.vjing_person_browser, "field 'vjingPersonBrowser' and method 'onViewClicked'");
    target.vjingPersonBrowser = (ConstraintLayout) finder.castView(view, R.id.vjing_person_browser, "field 'vjingPersonBrowser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vjing_person_count, "field 'vjingPersonCount'");
    target.vjingPersonCount = (TextView) finder.castView(view, R.id.vjing_person_count, "field 'vjingPersonCount'");
    // This view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vjing_person_fujian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all eighteen bound fields so the target no longer holds its views. Listeners are not
   * removed and stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.vjingPassportImg = null;
    target.vjingPassportLayout = null;
    target.vjingGangaoImg = null;
    target.vjingGangaoLayout = null;
    target.vjingAomenImg = null;
    target.vjingAomenLayout = null;
    target.vjingTaiwanImg = null;
    target.vjingTaiwanLayout = null;
    target.vjingNext = null;
    target.vjingPassportMarkImg = null;
    target.vjingGangaoMarkImg = null;
    target.vjingAomenMarkImg = null;
    target.vjingTaiwanMarkImg = null;
    target.name = null;
    target.id = null;
    target.vjingPersonFujian = null;
    target.vjingPersonBrowser = null;
    target.vjingPersonCount = null;
  }
}
