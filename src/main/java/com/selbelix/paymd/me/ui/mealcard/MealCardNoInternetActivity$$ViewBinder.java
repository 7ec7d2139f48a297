/*
 * Looks up the three title views of MealCardNoInternetActivity by id, stores them in their fields,
 * and routes taps on the back view to onViewClicked. unbind sets the fields back to null.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardNoInternetActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.mealcard.MealCardNoInternetActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this field and method description when the id is missing.
        view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because this onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
        target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields; the listener on the back view remains attached.
        target.titleRlBack = null;
        target.titleRlClose = null;
        target.titleText = null;
    }
}
