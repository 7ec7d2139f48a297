/*
 * Extends Result with a list of PayChannel options, which stays null until setPayObjList stores
 * the caller's reference.
 */
package com.selbelix.paymd.bean;

import java.util.List;

public class PayChannelResult extends Result {
    private List<PayChannel> payObjList;

    public List<PayChannel> getPayObjList() {
        return payObjList;
    }

    public void setPayObjList(List<PayChannel> payObjList) {
        this.payObjList = payObjList;
    }
}
