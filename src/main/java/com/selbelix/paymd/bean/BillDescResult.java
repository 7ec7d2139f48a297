/*
 * Carries the detail of one transaction record from the asset flow: bill and merchant order
 * numbers, several amounts, status, payment method, merchant name, source system code, product
 * info, and several date and time fields. It extends Result, so these sit alongside Result's
 * inherited members. Every field is a String and every method is a plain getter or setter. No
 * amount is parsed and no date is combined or formatted here, so callers get the values exactly as
 * they were set.
 */
package com.selbelix.paymd.bean;

/**
 * 资产流水具体消费信息
 */
public class BillDescResult extends Result {
    private String billOrderNo;// 账单号
    private String txAmt;// 交易金额
    private String tellerId;// 柜员号
    private String actAmt;// 入账金额
    private String offerAmount;// 优惠抵扣金额
    private String payTime;// 支付时间
    private String status;// 交易状态
    private String payAmt;// 支付金额
    private String payType;// 支付方式
    private String transDate;// 交易发起日期
    private String transTime;//交易发起时间
    private String systemNo;// 交易业务流水号
    private String txTime;//交易时间
    private String accountingDate;//交易入账日期
    private String productInfo;// 商品信息
    private String fundsRefun;// 金额退款
    private String merName;// 商户名
    private String appCode;// 源系统编号
    private String merOrderNo;// 商户订单号

    /**
     * actAmt is kept apart from txAmt and payAmt, and nothing here relates them. Any sum, such as
     * payAmt plus offerAmount, must be worked out by the caller.
     */
    public String getActAmt() {
        return actAmt;
    }

    public void setActAmt(String actAmt) {
        this.actAmt = actAmt;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    /**
     * payTime is separate from the transDate/transTime pair and from txTime. None is derived from
     * another, so the caller must choose which one to show.
     */
    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTellerId() {
        return tellerId;
    }

    public void setTellerId(String tellerId) {
        this.tellerId = tellerId;
    }

    public String getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public String getBillOrderNo() {
        return billOrderNo;
    }

    public void setBillOrderNo(String billOrderNo) {
        this.billOrderNo = billOrderNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    /**
     * accountingDate is set independently of transDate, so the two can hold different days.
     */
    public String getAccountingDate() {
        return accountingDate;
    }

    public void setAccountingDate(String accountingDate) {
        this.accountingDate = accountingDate;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Holds the refund amount as text under the field name fundsRefun.
     */
    public String getFundsRefun() {
        return fundsRefun;
    }

    public void setFundsRefun(String fundsRefun) {
        this.fundsRefun = fundsRefun;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }
}
