/*
 * Standalone presenter contract, not extending BasePresenter, covering account info, the user
 * cache and switching activity by an int.
 */
package com.selbelix.paymd.me.presenter;

public interface MePresenter {
    void queryAccountInfo(String merCustNo, String path);

    void requestUserCache();

    void switchActivity(int activity);
}
