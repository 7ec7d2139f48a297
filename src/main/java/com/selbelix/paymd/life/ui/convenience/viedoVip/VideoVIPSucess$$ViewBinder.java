/*
 * Binds the purchase-result screen's views. bind looks up each view by resource id in source,
 * casts it into the matching field of target, and attaches debounced click listeners to three of
 * them that call back into the activity's onViewClicked methods. findRequiredView fails with an
 * error that uses the quoted description when a view is missing, so every id here must exist in
 * the inflated layout. unbind only sets the eight fields back to null.
 */
package com.selbelix.paymd.life.ui.convenience.viedoVip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VideoVIPSucess$$ViewBinder<T extends VideoVIPSucess> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted text names the field and the method, and it is used in the error raised if
        // this id is absent from the layout.
        view = (View) finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        // The back view goes to the no-argument onViewClicked, which only finishes the activity;
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
        target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");

        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");

        view = (View) finder.findRequiredView(source, R.id.howToChange, "field 'howToChange' and method 'onViewClicked'");
        target.howToChange = finder.castView(view, R.id.howToChange, "field 'howToChange'");
        // howToChange and nextTodo both pass the clicked view to onViewClicked(View), and that
        // view's id selects the branch there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
        target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");

        view = (View) finder.findRequiredView(source, R.id.targetFee, "field 'targetFee'");
        target.targetFee = finder.castView(view, R.id.targetFee, "field 'targetFee'");

        view = (View) finder.findRequiredView(source, R.id.phoneNo, "field 'phoneNo'");
        target.phoneNo = finder.castView(view, R.id.phoneNo, "field 'phoneNo'");

        view = (View) finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
        target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.titleRlBack = null;
        target.titleRlClose = null;
        target.titleText = null;
        target.howToChange = null;
        target.goodsName = null;
        target.targetFee = null;
        target.phoneNo = null;
        target.nextTodo = null;


    }
}
