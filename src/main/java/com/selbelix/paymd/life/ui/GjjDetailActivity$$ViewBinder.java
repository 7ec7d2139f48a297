/*
 * Wires the detail layout to GjjDetailActivity: bind finds eighteen required views by id in
 * source, casts each into its field, and hooks only the back view to target.onClick, while unbind
 * nulls the same eighteen fields. No lookup depends on another, but every field GjjDetailActivity
 * fills in onCreate must be assigned here, since onCreate reads them right after ButterKnife.bind
 * returns.
 */
package com.selbelix.paymd.life.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class GjjDetailActivity$$ViewBinder<T extends GjjDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the same id to findRequiredView and castView; the quoted description only
    // appears in the error raised when the id is absent from the layout or the view has the wrong
    // type for its field.
    view = finder.findRequiredView(source, R.id.gjj_spname, "field 'mSpName'");
    target.mSpName = finder.castView(view, R.id.gjj_spname, "field 'mSpName'");
    view = finder.findRequiredView(source, R.id.gjj_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.gjj_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.gjj_spidno, "field 'mSpidno'");
    target.mSpidno = finder.castView(view, R.id.gjj_spidno, "field 'mSpidno'");
    view = finder.findRequiredView(source, R.id.gjj_zhzt, "field 'mZhzt'");
    target.mZhzt = finder.castView(view, R.id.gjj_zhzt, "field 'mZhzt'");
    view = finder.findRequiredView(source, R.id.gjj_sjh, "field 'mSjh'");
    target.mSjh = finder.castView(view, R.id.gjj_sjh, "field 'mSjh'");
    view = finder.findRequiredView(source, R.id.gjj_orgname, "field 'mOrgname'");
    target.mOrgname = finder.castView(view, R.id.gjj_orgname, "field 'mOrgname'");
    view = finder.findRequiredView(source, R.id.gjj_sncode, "field 'mSncode'");
    target.mSncode = finder.castView(view, R.id.gjj_sncode, "field 'mSncode'");
    view = finder.findRequiredView(source, R.id.gjj_snname, "field 'mSnName'");
    target.mSnName = finder.castView(view, R.id.gjj_snname, "field 'mSnName'");
    view = finder.findRequiredView(source, R.id.gjj_spcode, "field 'mSpcode'");
    target.mSpcode = finder.castView(view, R.id.gjj_spcode, "field 'mSpcode'");
    view = finder.findRequiredView(source, R.id.gjj_khrq, "field 'mKhrq'");
    target.mKhrq = finder.castView(view, R.id.gjj_khrq, "field 'mKhrq'");
    view = finder.findRequiredView(source, R.id.gjj_spgz, "field 'mSpgz'");
    target.mSpgz = finder.castView(view, R.id.gjj_spgz, "field 'mSpgz'");
    view = finder.findRequiredView(source, R.id.gjj_spsingl, "field 'mSpsingl'");
    target.mSpsingl = finder.castView(view, R.id.gjj_spsingl, "field 'mSpsingl'");
    view = finder.findRequiredView(source, R.id.gjj_spjcbl, "field 'mSpjcbl'");
    target.mSpjcbl = finder.castView(view, R.id.gjj_spjcbl, "field 'mSpjcbl'");
    view = finder.findRequiredView(source, R.id.gjj_spmfact, "field 'mSpmfact'");
    target.mSpmfact = finder.castView(view, R.id.gjj_spmfact, "field 'mSpmfact'");
    view = finder.findRequiredView(source, R.id.gjj_spmend, "field 'mSpmend'");
    target.mSpmend = finder.castView(view, R.id.gjj_spmend, "field 'mSpmend'");
    view = finder.findRequiredView(source, R.id.gjj_spjym, "field 'mSpjym'");
    target.mSpjym = finder.castView(view, R.id.gjj_spjym, "field 'mSpjym'");
    // The title bar uses the ids title_rl_close and title_text, the same ids GjjActivity and
    // GjjErrorActivity bind, so this layout must carry them too.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'mTitleClose'");
    target.mTitleClose = finder.castView(view, R.id.title_rl_close, "field 'mTitleClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text, "field 'mTitle'");
    // The back view is looked up only for its listener and kept in no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener on the back view is left in place.
   */
  @Override public void unbind(T target) {
    target.mSpName = null;
    target.mSex = null;
    target.mSpidno = null;
    target.mZhzt = null;
    target.mSjh = null;
    target.mOrgname = null;
    target.mSncode = null;
    target.mSnName = null;
    target.mSpcode = null;
    target.mKhrq = null;
    target.mSpgz = null;
    target.mSpsingl = null;
    target.mSpjcbl = null;
    target.mSpmfact = null;
    target.mSpmend = null;
    target.mSpjym = null;
    target.mTitleClose = null;
    target.mTitle = null;
  }
}
