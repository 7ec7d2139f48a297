/*
 * Binds the agreement screen's checkbox and next button onto the activity by id, failing when
 * either view is missing, and nulls both fields on unbind. Unlike the address binder it adds no
 * click listener, because the activity sets the listener on next itself.
 */
package com.selbelix.paymd.vjing;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class VJingAgreementActivity$$ViewBinder<T extends VJingAgreementActivity>
    implements butterknife.ButterKnife.ViewBinder<T>
{


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
    }


    @Override
    public void unbind(T target) {
        target.checkBox = null;
        target.next = null;
    }
}
