/*
 * Extends Result with a payment serial number, a merchant order number and a nested PayeeOrder,
 * each null until set.
 */
package com.selbelix.paymd.bean;

public class PayOrder extends Result {

    private String paySerialNo;
    private String merOrderNo;
    /**
     * Stored and returned by reference, so changes made through getPayeeOrder() are seen by this
     * PayOrder.
     */
    private PayeeOrder payeeOrder;

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public PayeeOrder getPayeeOrder() {
        return payeeOrder;
    }

    public void setPayeeOrder(PayeeOrder payeeOrder) {
        this.payeeOrder = payeeOrder;
    }
}
