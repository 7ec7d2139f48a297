/*
 * One month of bills: that month's totals and detail rows, plus nextDate for the following page.
 * The totals are strings, not numbers. The class is Serializable, but putting it in a Bundle also
 * needs its MonthListBean elements to be Serializable.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按月汇总的账单
 */
public class BillListResultBean implements Serializable {

    /**
     * 账单月份 yyyy-MM
     */
    private String billDate;
    /**
     * 支出合计
     */
    private String outCollect;
    /**
     * 收入合计
     */
    private String inCollect;
    /**
     * 下一页的起始月份
     */
    private String nextDate;
    /**
     * 当月的账单明细
     */
    private List<MonthListBean> monthList;

    public String getBillDate() {
        return billDate;
    }

    public String getOutCollect() {
        return outCollect;
    }

    public String getInCollect() {
        return inCollect;
    }

    public String getNextDate() {
        return nextDate;
    }

    public List<MonthListBean> getMonthList() {
        return monthList;
    }
}
