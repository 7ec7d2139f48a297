/*
 * Holds one payment record: ids, a read flag, times, an action code, the counterparty, the fee,
 * goods text, state codes, order numbers, fund-operation details, pay mode and paid time. Every
 * one of its 19 fields is a String stored and returned as given, so codes, amounts and timestamps
 * are never parsed, checked or defaulted here. PaymentMsgResult carries lists of it, and toString
 * prints all fields for logging.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes with any field change and older
 * serialized instances stop loading.
 */
public class PaymentBean implements Serializable {
    /**
     * merCustNo : 会员编号
     * isRead : 查看状态 浏览标志 Y：已读 N：未读
     * createTime : 时间15位
     * content : 商户操作动作1、2
     1，到账
     2，失败
     3，认款
     4，退款
     5,交易关闭
     * transObj : 交易对象
     * fee : 交易费用
     * goodsName : 交易商品或侧面说明
     * state : 交易动作1、2、3
     1，交易对方：付款  交易费用：金额 （金额前面+符号）   收款  自己
     2，交易对方：付款失败 交易费用：金额 （金额前面+符号） 收款  自己
     3，交易对方：退款 交易费用：金额（金额前面+符号）  收款  自己
     * operateState : 资金操作状态：STOSD待入账三天 BTOLA自动认款
     * operateTime : 资金操作时间15
     * transOrderNo : 智付交易订单号
     * merchantOrderNo : 商户交易订单号
     * opetateMode : 资金操作方式
     * refundsMode : 动账资金退款流
     * payTime : 收款时间15
     * withdrawBank : 实时提现到个人银行卡
     */

    private String payId;
    private String merCustNo;
    /**
     * The setter stores any text. Compare with "Y".equals(getIsRead()), which returns false for
     * null rather than throwing.
     */
    private String isRead;
    /**
     * Times are unparsed text; sorting or comparing them as strings works only when every value
     * has the same fixed width.
     */
    private String createTime;
    /**
     * An action code held as text, for example "1". Compare as strings, since "01" would not equal
     * "1".
     */
    private String content;
    private String transObj;
    /**
     * Amount text kept verbatim; any sign or formatting arrives with the value, because no method
     * here adds one.
     */
    private String fee;
    private String goodsName;
    private String state;
    /**
     * Letter codes are stored as is; unlike PayChannel's card type getter, nothing here maps them
     * to labels.
     */
    private String operateState;
    private String operateTime;
    private String transOrderNo;
    private String merchantOrderNo;
    /**
     * The opetateMode spelling is shared by the field, getter and setter, so JavaBeans-style
     * property mapping uses that exact name.
     */
    private String opetateMode;
    private String refundsMode;
    private String payTime;
    private String withdrawBank;
    private String payMode;
    /**
     * Separate from payTime; the two are set and read independently, and neither is derived from
     * the other.
     */
    private String paidTime;


    public String getMerCustNo() {
        return merCustNo;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTransObj() {
        return transObj;
    }

    public String getFee() {
        return fee;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getState() {
        return state;
    }

    public String getOperateState() {
        return operateState;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public String getOpetateMode() {
        return opetateMode;
    }

    public String getRefundsMode() {
        return refundsMode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getWithdrawBank() {
        return withdrawBank;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public void setOpetateMode(String opetateMode) {
        this.opetateMode = opetateMode;
    }

    public void setRefundsMode(String refundsMode) {
        this.refundsMode = refundsMode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setWithdrawBank(String withdrawBank) {
        this.withdrawBank = withdrawBank;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    /**
     * Lists all 19 fields in declaration order, each in single quotes, so a null field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "PaymentBean{" +
                "payId='" + payId + '\'' +
                ", merCustNo='" + merCustNo + '\'' +
                ", isRead='" + isRead + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", transObj='" + transObj + '\'' +
                ", fee='" + fee + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", state='" + state + '\'' +
                ", operateState='" + operateState + '\'' +
                ", operateTime='" + operateTime + '\'' +
                ", transOrderNo='" + transOrderNo + '\'' +
                ", merchantOrderNo='" + merchantOrderNo + '\'' +
                ", opetateMode='" + opetateMode + '\'' +
                ", refundsMode='" + refundsMode + '\'' +
                ", payTime='" + payTime + '\'' +
                ", withdrawBank='" + withdrawBank + '\'' +
                ", payMode='" + payMode + '\'' +
                ", paidTime='" + paidTime + '\'' +
                '}';
    }
}
