/*
 * Event built empty and filled through setters with a refund flag and the destination card's bank
 * name, number and binding id, all as text. Each field stays null until its setter is called.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :退款（提现）密码校验通过后发出的event，带着退款到的银行卡
 * </pre>
 */
public class RefundsSuccessEvent {
    private String refundFlag;
    private String bankName;
    private String cardNo;
    private String bindCardId;

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }
}
