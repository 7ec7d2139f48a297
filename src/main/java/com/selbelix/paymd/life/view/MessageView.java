/*
 * Screen contract that is handed a list of MessageBean items through addMessage.
 */
package com.selbelix.paymd.life.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.MessageBean;

import java.util.List;

public interface MessageView extends IBaseView {

    void addMessage(List<MessageBean> msgs);

}
