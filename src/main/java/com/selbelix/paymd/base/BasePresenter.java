/*
 * BaseActivity calls attach in onCreate and dettach in onDestroy.
 */
package com.selbelix.paymd.base;

public interface BasePresenter<T> {
    void attach(T view);
    void onResume();
    void dettach();
}
