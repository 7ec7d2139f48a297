/*
 * One entry of the home page news list, filled field by field through setters. Every value is a
 * string, so amount, date and time are shown as given, with no parsing here. The type field tells
 * which of the two lists the entry belongs to. tradeType and billNo are kept so the entry can lead
 * to its bill detail.
 */
package com.selbelix.paymd.bean;

/**
 * 首页资讯列表的一条（支付助手或我的消息）。type: 0 支付助手，1 我的消息
 */
public class NewsBean {

    /**
     * 资讯类别名称
     */
    private String newsType;
    /**
     * Date and time are kept in separate fields, so a full timestamp needs both.
     */
    private String date;
    private String time;
    private String amount;
    private String result;
    /**
     * 交易对象
     */
    private String bizName;
    /**
     * Compared as a string, so a value other than the two listed codes matches neither list.
     */
    private String type;
    /**
     * 账单交易类型，打开账单详情时用
     */
    private String tradeType;
    /**
     * 订单号
     */
    private String billNo;
    private String busStatus;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBusStatus() {
        return busStatus;
    }

    public void setBusStatus(String busStatus) {
        this.busStatus = busStatus;
    }
}
