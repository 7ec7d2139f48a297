/*
 * Presenter contract: route a tapped view id and start four data loads for one screen.
 */
package com.selbelix.paymd.life.presenter;

public interface LifePresenter {
    void switchActivity(int viewId);
    void loadLatestPayAndMessageInfo(String merCustNo);
    void loadUserCollectionInfo(String merCustNo);
    void loadAd(String adPosition);
    void loadAccountInfo(String merCustNo);
}
