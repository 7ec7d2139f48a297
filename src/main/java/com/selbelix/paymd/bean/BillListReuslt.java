/*
 * Wraps the consumption bill list from a response on top of Result's members. toString prints the
 * list, or null when it is unset, without creating one.
 */
package com.selbelix.paymd.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 账单-消费列表
 */
public class BillListReuslt extends Result {
    private List<BillListResultBean> billList;

    public List<BillListResultBean> getBillList() {
        return billList;
    }

    public void setBillList(List<BillListResultBean> billList) {
        this.billList = billList;
    }

    @Override
    public String toString() {
        return "BillBean{" +
                "billList=" + Arrays.toString(billList == null ? null : billList.toArray()) +
                '}';
    }
}
