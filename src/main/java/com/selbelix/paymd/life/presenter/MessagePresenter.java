/*
 * Presenter contract for loading a message list, tagged with a jump type string.
 */
package com.selbelix.paymd.life.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.MessageReqBean;

public interface MessagePresenter<T> extends BasePresenter<T> {
    void loadMessage(MessageReqBean messageReqBean,String jumpType);

}
