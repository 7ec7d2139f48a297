/*
 * Wires the Vjifen activity's views to its fields and sends clicks on three of them to its single
 * click handler, then clears those fields on unbind. bind looks up each view by id through the
 * Finder, which fails for a missing required view, and casts it to the field's type. For the back
 * container, the right title text and the close container it also attaches a debouncing listener
 * that forwards to onViewClicked. unbind only nulls all eight fields that bind set.
 */
package com.selbelix.paymd.life.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class Vjifen$$ViewBinder<T extends com.selbelix.paymd.life.ui.Vjifen> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call applies to the
        // view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
        target.titleIm = finder.castView(view, R.id.title_im, "field 'titleIm'");
        // The description names both the field and the click method, so a failed lookup reports
        // both uses of this view.
        view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap cannot run onViewClicked twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.life_webview, "field 'lifeWebview'");
        target.lifeWebview = finder.castView(view, R.id.life_webview, "field 'lifeWebview'");
        view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
        target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
        view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose' and method 'onViewClicked'");
        target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's references to the views; the click listeners set in bind
        // stay attached to the views themselves.
        target.titleIm = null;
        target.titleRlBack = null;
        target.titleText = null;
        target.lifeWebview = null;
        target.titileClose = null;
        target.titleRight = null;
        target.progressbar = null;
        target.titleRlClose = null;
    }
}
