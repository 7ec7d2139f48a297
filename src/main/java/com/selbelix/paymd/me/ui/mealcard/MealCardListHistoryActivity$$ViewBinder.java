/*
 * Looks up each bound view of MealCardListHistoryActivity in the layout by id, stores it in the
 * matching field, and routes taps on the back and right title views to onViewClicked. unbind
 * clears the fields again, so bind must run before any field is used.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardListHistoryActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.mealcard.MealCardListHistoryActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field and method in this text when the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
        // castView converts the found view to the field's type, reporting the field name if the
        // cast fails.
        target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
        // A debouncing listener ignores clicks that arrive while the previous click is still being
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
        target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // Same path as the back view; onViewClicked does nothing for this id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.noHistory, "field 'noHistory'");
        target.noHistory = finder.castView(view, R.id.noHistory, "field 'noHistory'");
        view = finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = finder.castView(view, R.id.year, "field 'year'");
        view = finder.findRequiredView(source, R.id.xiao, "field 'xiao'");
        target.xiao = finder.castView(view, R.id.xiao, "field 'xiao'");
        view = finder.findRequiredView(source, R.id.noInter, "field 'noInter'");
        target.noInter = finder.castView(view, R.id.noInter, "field 'noInter'");
        view = finder.findRequiredView(source, R.id.reTry, "field 'reTry'");
        target.reTry = finder.castView(view, R.id.reTry, "field 'reTry'");
        view = finder.findRequiredView(source, R.id.ll_nowifi, "field 'llNowifi'");
        target.llNowifi = finder.castView(view, R.id.ll_nowifi, "field 'llNowifi'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.titleRlBack = null;
        target.titleRlClose = null;
        target.titleText = null;
        target.titleRight = null;
        target.listView = null;
        target.noHistory = null;
        target.year = null;
        target.xiao = null;
        target.noInter = null;
        target.reTry = null;
        target.llNowifi = null;
    }
}
