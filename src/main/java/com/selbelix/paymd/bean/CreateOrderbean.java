/*
 * Holds the values for one payment order request in a mutable, serializable object. Each field is
 * set through its setter and read back through its getter. Every field except the extension map is
 * a String, and no method parses, checks or converts any of them. Amounts, codes and flags
 * therefore pass through exactly as given. Unset fields stay null, except the currency, which
 * starts as CNY. toString gives a one-line dump of the values.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements Serializable, so the whole object can be written out with Java serialization. That
 * only succeeds if every Object value put into extendMap is serializable too.
 */
public class CreateOrderbean implements Serializable {

    //商户客户号
    private String merCustNo;

    /**
     * Returns the login or logout flag exactly as stored. It is null until setTourists is called,
     * and nothing restricts it to the two documented letters.
     */
    public String getTourists() {
        return tourists;
    }

    public void setTourists(String tourists) {
        this.tourists = tourists;
    }

    //门禁注册和支付接口要求 注销或者登陆标识（N 注销,Y登陆）
    private String tourists;

    /**
     * Returns the merchant customer number as set, with no trimming or format check.
     */
    public String getMerCustNo() {
        return merCustNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    // 支付方式
    private String payCode;

    //业务代码
    private String bizCode;

    //外部渠道号
    private String payChannelNo;

    //支付公司代号
    private String payCompanyCode;

    //币种
    private String ccy = "CNY";

    //交易金额
    private String txAmt;

    //实际支付金额
    private String actAmt;

    //渠道类型
    private String channelType;

    //商品信息
    private String prodInfo;

    //备注
    private String remark;

    //充值、消费、充值退款、消费退款
    private String type;

    //支付类型 微信，支付宝，招行
    private String payType;

    /**
     * Plain holders with no default. Each stays null until its setter runs.
     */
    private String mobile;

    /**
     * Stored and returned exactly as given. It is also written into the toString output.
     */
    private String password;

    private String cardNo;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getPayChannelNo() {
        return payChannelNo;
    }

    public void setPayChannelNo(String payChannelNo) {
        this.payChannelNo = payChannelNo;
    }

    public String getPayCompanyCode() {
        return payCompanyCode;
    }

    public void setPayCompanyCode(String payCompanyCode) {
        this.payCompanyCode = payCompanyCode;
    }

    /**
     * Returns "CNY" unless setCcy was called. setCcy(null) leaves it null, because the default is
     * only applied once at construction.
     */
    public String getCcy() {
        return ccy;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    /**
     * The transaction amount is kept as text, so its format and unit are whatever the caller put
     * in. Nothing here parses it.
     */
    public String getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    /**
     * Independent of txAmt. Setting one never changes the other, and nothing checks how the two
     * relate.
     */
    public String getActAmt() {
        return actAmt;
    }

    public void setActAmt(String actAmt) {
        this.actAmt = actAmt;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(String prodInfo) {
        this.prodInfo = prodInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Order and reader details with no default value. Each is null until its setter below is
     * called.
     */
    private String goodsStatus;

    private String goodsName;

    private String operateMode;

    private String bankName;

    private String bizStatus;

    private String readerType;

    /**
     * Kept as text like the other amounts, so a value such as "100" is not parsed or checked here.
     */
    private String deposit;

    private String readerName;

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBizStatus() {
        return bizStatus;
    }

    public String getReaderType() {
        return readerType;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getReaderName() {
        return readerName;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBizStatus(String bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setReaderType(String readerType) {
        this.readerType = readerType;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
    }

    /**
     * Stored as given. It is separate from bankName, and setting one does not fill in the other.
     */
    private String bankNo;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * Extra values keyed by name. The setter keeps the map reference it receives and the getter
     * hands back that same map, so changes made through either are seen by both. It is null until
     * set.
     */
    private HashMap<String, Object> extendMap;

    public HashMap<String, Object> getExtendMap() {
        return extendMap;
    }

    /**
     * Stored as given and included at the end of the toString output.
     */
    private String libCode;

    public String getLibCode() {
        return libCode;
    }

    public void setLibCode(String libCode) {
        this.libCode = libCode;
    }

    public void setExtendMap(HashMap<String, Object> extendMap) {
        this.extendMap = extendMap;
    }

    /**
     * Builds name='value' pairs for most fields. Null fields print as the text null, and extendMap
     * prints through HashMap.toString as {key=value, ...}. The tourists flag is not part of the
     * output.
     */
    @Override
    public String toString() {
        return "CreateOrderbean{" +
                "merCustNo='" + merCustNo + '\'' +
                ", goodsStatus='" + goodsStatus + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", operateMode='" + operateMode + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bizStatus='" + bizStatus + '\'' +
                ", payCode='" + payCode + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", payChannelNo='" + payChannelNo + '\'' +
                ", payCompanyCode='" + payCompanyCode + '\'' +
                ", ccy='" + ccy + '\'' +
                ", txAmt='" + txAmt + '\'' +
                ", actAmt='" + actAmt + '\'' +
                ", channelType='" + channelType + '\'' +
                ", prodInfo='" + prodInfo + '\'' +
                ", remark='" + remark + '\'' +
                ", type='" + type + '\'' +
                ", payType='" + payType + '\'' +
                ", mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", readerType='" + readerType + '\'' +
                ", deposit='" + deposit + '\'' +
                ", readerName='" + readerName + '\'' +
                ", extendMap=" + extendMap +
                ", libCode='" +libCode + '\'' +
                '}';
    }
}
