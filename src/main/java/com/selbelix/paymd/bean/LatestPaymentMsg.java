/*
 * Serializable record of the most recent payment, with order numbers, counterparty, fee, goods,
 * states and times. Every value is a String stored and returned as given, and unset fields stay
 * null.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization works without any extra handling. The class has
 * no toString of its own, so printing it shows Object.toString output: the class name and a hash
 * code.
 */
public class LatestPaymentMsg implements Serializable {

    //商户订单号
    private String merOrderNo;

    //交易对象
    private String transObj;

    //手续费
    private String fee;

    //商品名称
    private String goodsName;

    //状态
    private String state;

    //操作状态
    private String operateState;

    //交易时间
    private String operateTime;

    //交易订单号
    private String transOrderNo;

    //提现银行
    private String withdrawBank;

    //支付时间
    private String paidTime;

    public String getMerOrderNo() {
        return merOrderNo;
    }

    /**
     * Stored as given. It is separate from transOrderNo, and setting one leaves the other
     * untouched.
     */
    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getTransObj() {
        return transObj;
    }

    /**
     * Fee kept as text. No unit or format is enforced here.
     */
    public String getFee() {
        return fee;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * The status is independent of operateState. Each holds whatever its own setter last received.
     */
    public String getState() {
        return state;
    }

    public String getOperateState() {
        return operateState;
    }

    /**
     * Time kept as text. Nothing here parses it or checks it against paidTime.
     */
    public String getOperateTime() {
        return operateTime;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    /**
     * Stored as given, and null for payments where it was never set.
     */
    public String getWithdrawBank() {
        return withdrawBank;
    }

    /**
     * A second, separate timestamp string. No ordering between this and operateTime is checked.
     */
    public String getPaidTime() {
        return paidTime;
    }

    public void setTransObj(String transObj) {
        this.transObj = transObj;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setTransOrderNo(String transOrderNo) {
        this.transOrderNo = transOrderNo;
    }

    public void setWithdrawBank(String withdrawBank) {
        this.withdrawBank = withdrawBank;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }
}
