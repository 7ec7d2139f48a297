/*
 * Extends Result with a list of MessageBean items, which stays null until setScenesMsgList stores
 * the caller's list reference as given.
 */
package com.selbelix.paymd.bean;

import java.util.List;

public class MessageResult extends Result {
    private List<MessageBean> scenesMsgList;

    public List<MessageBean> getScenesMsgList() {
        return scenesMsgList;
    }

    public void setScenesMsgList(List<MessageBean> scenesMsgList) {
        this.scenesMsgList = scenesMsgList;
    }
}
