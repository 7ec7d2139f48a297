package com.selbelix.paymd.bean;

/**
 * 智付付款结果
 * merOrderNo (String, optional): 商户订单号 ,
 * merCustNo (String, optional): 商户客户编号 ,
 * acceptBizNo (String, optional): 智付订单号 ,
 * merNo (String, optional): 商户号 ,
 * channelType (String, optional): 渠道类型 ,
 * ccy (String, optional): 币种 ,
 * payStatus (String, optional): 支付状态 ,
                支付成功为： SUCCESS,其他状态都是失败
 * txAmt (String, optional): 交易金额 ,
 * txDate (String, optional): 交易日期 ,
 * txTime (String, optional): 交易时间 ,
 * payCode (String, optional): 支付码(微信，支付宝) ,
 * bizCode (String, optional): 场景码 ,
 * productInfo (String, optional): 商品信息 ,
 * payType (String, optional): 支付工具
 */
public class PayResult extends Result {

    /**
     * Every field is optional per the notes above, so any getter may return null.
     */
    private String merOrderNo;
    private String merCustNo;
    private String acceptBizNo;
    private String merNo;
    private String channelType;
    private String ccy;
    /**
     * Only the exact string SUCCESS means the payment succeeded; every other value, including
     * null, is a failure. Compare with "SUCCESS".equals(payStatus) so a null value does not throw.
     */
    private String payStatus;
    /**
     * The amount is a String, so format and precision come from the sender; parse it before doing
     * arithmetic.
     */
    private String txAmt;
    private String txDate;
    private String txTime;
    private String payCode;
    private String bizCode;
    private String productInfo;
    private String payType;

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getAcceptBizNo() {
        return acceptBizNo;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCcy() {
        return ccy;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getTxAmt() {
        return txAmt;
    }

    public String getTxDate() {
        return txDate;
    }

    public String getTxTime() {
        return txTime;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getPayType() {
        return payType;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setAcceptBizNo(String acceptBizNo) {
        this.acceptBizNo = acceptBizNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
