/*
 * Holds the display data for one bill detail: amount, title, description, date-time, bill number
 * and payment method, all filled through one constructor. The setters for every field except
 * payType return this, so calls can be chained, as in new
 * BillDescBean(...).setTitle(t).setDesc(d). setPayType returns void and cannot be chained.
 */
package com.selbelix.paymd.bean;

/**
 * 帐单详情
 */
public class BillDescBean {
    private String cost;//交易金额
    private String title;//标题
    private String desc;//描述
    private String date;//日期时间
    private String orderNO;//账单号
    private String payType;//付款方式

    /**
     * Takes six strings by position, in the order cost, title, desc, date, orderNO, payType.
     * Swapping two of them still compiles.
     */
    public BillDescBean(String cost, String title, String desc, String date, String orderNO, String payType) {
        this.cost = cost;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.orderNO = orderNO;
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCost() {
        return cost;
    }

    public BillDescBean setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BillDescBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public BillDescBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDate() {
        return date;
    }

    public BillDescBean setDate(String date) {
        this.date = date;
        return this;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public BillDescBean setOrderNO(String orderNO) {
        this.orderNO = orderNO;
        return this;
    }
}
