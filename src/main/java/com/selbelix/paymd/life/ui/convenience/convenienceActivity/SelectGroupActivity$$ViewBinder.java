/*
 * Generated binder that looks up each annotated view of SelectGroupActivity and assigns it to the
 * matching field. It also attaches click handlers for the back and right title views. bind runs
 * during ButterKnife.bind, and unbind clears the same fields. Both clickable views forward to the
 * single onViewClicked, which tells them apart by view id.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SelectGroupActivity$$ViewBinder<T extends com.selbelix.paymd.life.ui.convenience.convenienceActivity.SelectGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this id; the description string names the
        // field and method for that error.
        view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        // The debouncing listener drops rapid repeat clicks, so a double tap does not finish the
        // screen twice or open the city picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.payGroup, "field 'payGroup'");
        target.payGroup = finder.castView(view, R.id.payGroup, "field 'payGroup'");
        view = finder.findRequiredView(source, R.id.payGroupList, "field 'payGroupList'");
        target.payGroupList = finder.castView(view, R.id.payGroupList, "field 'payGroupList'");
        view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
        target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
        view = finder.findRequiredView(source, R.id.nogroup, "field 'nogroup'");
        target.nogroup = finder.castView(view, R.id.nogroup, "field 'nogroup'");
    }

    /**
     * Only nulls the fields; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.titleRlBack = null;
        target.titleText = null;
        target.titleRight = null;
        target.payGroup = null;
        target.payGroupList = null;
        target.titleRlClose = null;
        target.nogroup = null;
    }
}
