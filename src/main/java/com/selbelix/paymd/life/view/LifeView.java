/*
 * Callbacks through which results reach a screen: ads, payment and message data, account data and
 * user collection data. It also has two requests to switch to the scan or library views.
 */
package com.selbelix.paymd.life.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.AdResult;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.UserCollectionInfoResult;

public interface LifeView extends IBaseView {

    void addAd(AdResult ads);

    void addPayAndMessageInfo(PayAndMessageResult msgs);

    void addAccountInfo(AccountInfo info);

    void addUserCollectionInfo(UserCollectionInfoResult info);

    void switch2Scan();

    void switch2Library();

}
