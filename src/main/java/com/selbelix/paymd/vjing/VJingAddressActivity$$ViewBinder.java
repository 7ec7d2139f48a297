/*
 * Binds the address form's four text fields and its next button from a view source onto the
 * activity, and clears them again on unbind. bind looks each view up by id with findRequiredView,
 * which fails when a view is absent, casts it into the matching target field, and routes taps on
 * next to the activity's onViewClicked. unbind nulls the same five fields so the activity stops
 * holding its views.
 */
package com.selbelix.paymd.vjing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VJingAddressActivity$$ViewBinder<T extends VJingAddressActivity>
    implements butterknife.ButterKnife.ViewBinder<T>
{


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.postNameScc, "field 'postNameScc'");
        target.postNameScc = finder.castView(view, R.id.postNameScc, "field 'postNameScc'");
        view = finder.findRequiredView(source, R.id.postPhoneScc, "field 'postPhoneScc'");
        target.postPhoneScc = finder.castView(view, R.id.postPhoneScc, "field 'postPhoneScc'");
        view = finder.findRequiredView(source, R.id.postCodeScc, "field 'postCodeScc'");
        target.postCodeScc = finder.castView(view, R.id.postCodeScc, "field 'postCodeScc'");
        view = finder.findRequiredView(source, R.id.postAddScc, "field 'postAddScc'");
        target.postAddScc = finder.castView(view, R.id.postAddScc, "field 'postAddScc'");
        // The description names both the field and the method because this one view fills next and
        // also carries the click handler.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // The debouncing listener filters repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }


    @Override
    public void unbind(T target) {
        // These are the same five fields that bind assigned, so bind and unbind should be kept in
        // step when a field is added.
        target.postNameScc = null;
        target.postPhoneScc = null;
        target.postCodeScc = null;
        target.postAddScc = null;
        target.next = null;
    }
}
