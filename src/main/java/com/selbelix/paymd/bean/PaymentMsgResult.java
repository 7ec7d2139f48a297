/*
 * Extends Result with a list of PaymentBean entries, which stays null until setPayAssistantList
 * stores the caller's list reference.
 */
package com.selbelix.paymd.bean;

import java.util.List;

public class PaymentMsgResult extends Result {
    private List<PaymentBean> payAssistantList;

    public List<PaymentBean> getPayAssistantList() {
        return payAssistantList;
    }

    public void setPayAssistantList(List<PaymentBean> payAssistantList) {
        this.payAssistantList = payAssistantList;
    }

}
