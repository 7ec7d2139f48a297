/*
 * Holds one line of account change detail: amount, time and type as plain strings, each set and
 * read on its own. It neither extends Result nor implements Serializable.
 */
package com.selbelix.paymd.bean;

/**
 * 账户变动明细
 */
public class ChangeDetailBean {
    private String detailMoney;//金额
    private String detailData;//时间
    private String detailType;//类型

    public String getDetailMoney() {
        return detailMoney;
    }

    public void setDetailMoney(String detailMoney) {
        this.detailMoney = detailMoney;
    }

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
