package com.selbelix.paymd.base;

/**
 * Holds the attached view between BaseActivity's attach (onCreate) and dettach (onDestroy).
 */
public class BasePresenterImpl<V> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attach(V view) {
        mView = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void dettach() {
        mView = null;
    }
}
