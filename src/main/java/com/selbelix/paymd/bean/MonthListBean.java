/*
 * Describes one transaction record: trade type, amount, order and bill numbers, merchant name,
 * status, product text, fee and a creation value. Most fields are Strings passed through
 * unchanged, but txFee is a primitive int and creatDate an untyped Object, so those two behave
 * differently when unset and when printed. The class is Serializable, and its toString prints
 * every field for logging.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the field list makes previously serialized
 * instances incompatible.
 */
public class MonthListBean implements Serializable {
    /**
     * billDate : 20161206
     * tradeType : 交易类型
     * txAmt : 该笔账单交易金额
     * merCustNo : 会员编号
     * billOrderNo : 账单号
     * merName : 该笔订单商品的名称
     * status : 交易状态
     * acceptBizNo : 智付订单号
     * productInfo : 商品信息（扩展接口是产品码）
     * merOrderNo : 商户订单号
     * txFee : 交易费（分为单位）
     * fundsRefun : 备用
     * creatDate : 创建时间
     * merNo : 商户号
     */

    private String billDate;
    private String tradeType;
    /**
     * Kept as text, unlike the int txFee, so adding or comparing amounts requires parsing this
     * value first.
     */
    private String txAmt;
    private String merCustNo;
    private String billOrderNo;
    private String merName;
    /**
     * Free text; no check ties it to a fixed set of states.
     */
    private String status;
    private String acceptBizNo;
    private String productInfo;
    private String merOrderNo;
    /**
     * Primitive int, so an instance on which setTxFee was never called reports 0, which cannot be
     * told apart from a real zero fee.
     */
    private int txFee;
    private String fundsRefun;
    /**
     * Declared as Object, so it holds whatever the caller supplies, a String or a number alike.
     * Readers must check the runtime type before casting, or a ClassCastException follows.
     */
    private Object creatDate;
    private String merNo;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public String getBillOrderNo() {
        return billOrderNo;
    }

    public void setBillOrderNo(String billOrderNo) {
        this.billOrderNo = billOrderNo;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcceptBizNo() {
        return acceptBizNo;
    }

    public void setAcceptBizNo(String acceptBizNo) {
        this.acceptBizNo = acceptBizNo;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public int getTxFee() {
        return txFee;
    }

    public void setTxFee(int txFee) {
        this.txFee = txFee;
    }

    public String getFundsRefun() {
        return fundsRefun;
    }

    public void setFundsRefun(String fundsRefun) {
        this.fundsRefun = fundsRefun;
    }

    public Object getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(Object creatTime) {
        this.creatDate = creatTime;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    /**
     * txFee and creatDate are appended without quotes: txFee as a number, and creatDate through
     * its own toString, or as null when unset. All other values are quoted.
     */
    @Override
    public String toString() {
        return "MonthListBean{" +
                "billDate='" + billDate + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", txAmt='" + txAmt + '\'' +
                ", merCustNo='" + merCustNo + '\'' +
                ", billOrderNo='" + billOrderNo + '\'' +
                ", merName='" + merName + '\'' +
                ", status='" + status + '\'' +
                ", acceptBizNo='" + acceptBizNo + '\'' +
                ", productInfo='" + productInfo + '\'' +
                ", merOrderNo='" + merOrderNo + '\'' +
                ", txFee=" + txFee +
                ", fundsRefun='" + fundsRefun + '\'' +
                ", creatDate=" + creatDate +
                ", merNo='" + merNo + '\'' +
                '}';
    }
}
