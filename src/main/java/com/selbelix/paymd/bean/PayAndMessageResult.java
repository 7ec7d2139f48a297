/*
 * Extends Result with the latest payment message and the latest scene message, each null until its
 * setter runs.
 */
package com.selbelix.paymd.bean;

public class PayAndMessageResult extends Result {
    /**
     * Package-private, so classes in this package can read or replace it directly without going
     * through the accessors.
     */
    LatestPaymentMsg payAssistantLastMsg;
    LatestSceneMsg sceneLatestMsg;

    public LatestPaymentMsg getPayAssistantLastMsg() {
        return payAssistantLastMsg;
    }

    public LatestSceneMsg getSceneLatestMsg() {
        return sceneLatestMsg;
    }

    public void setPayAssistantLastMsg(LatestPaymentMsg payAssistantLastMsg) {
        this.payAssistantLastMsg = payAssistantLastMsg;
    }

    public void setSceneLatestMsg(LatestSceneMsg sceneLatestMsg) {
        this.sceneLatestMsg = sceneLatestMsg;
    }
}
