/*
 * Single-method callback that takes no arguments and returns nothing, named for tab reselection.
 */
package com.selbelix.paymd.widget;

public interface OnTabReselectListener {

    void onTabReselect();
}
