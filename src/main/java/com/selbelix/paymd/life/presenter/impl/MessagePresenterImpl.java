/*
 * Loads a message list for a view. loadMessage records the jump type, shows progress and asks the
 * life model, which calls back into this object. On success the list reaches the view only when
 * the recorded jump type equals scenesMsgListProcess and the result is a List. On failure the view
 * gets both the error code and the message.
 */
package com.selbelix.paymd.life.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.MessageBean;
import com.selbelix.paymd.bean.MessageReqBean;
import com.selbelix.paymd.life.model.LifeModel;
import com.selbelix.paymd.life.model.LifeModelImpl;
import com.selbelix.paymd.life.presenter.MessagePresenter;
import com.selbelix.paymd.life.view.MessageView;

import java.util.List;

public class MessagePresenterImpl extends BasePresenterImpl<MessageView> implements MessagePresenter<MessageView>, OnSuccessWithResultListener {
    private Context context;
    private MessageView messageView;
    private LifeModel lifeModel;
    /**
     * Set by each loadMessage call and read in onSuccess; a later call replaces the value seen by
     * any callback that runs after it.
     */
    private String mJumpType;

    public MessagePresenterImpl(Context context, MessageView messageView) {
        this.context = context;
        this.messageView = messageView;
        this.lifeModel = new LifeModelImpl();
    }

    @Override
    public void onSuccess(Object o) {
        messageView.hideProgress();
        // Any other jump type still hides progress but discards the result.
        if ("scenesMsgListProcess".equals(mJumpType)) {
            if (o instanceof List) {
                List<MessageBean> messageBeenList = (List<MessageBean>) o;
                messageView.addMessage(messageBeenList);
            }
        }

    }

    @Override
    public void onFailure(String code, String errorMsg) {
        messageView.hideProgress();
        messageView.showErrorMsg(code, errorMsg);
    }

    @Override
    public void loadMessage(MessageReqBean messageReqBean, String jumpType) {
        this.mJumpType = jumpType;
        messageView.showProgress();
        lifeModel.loadScenesMsg(context, messageReqBean, this);
    }
}
