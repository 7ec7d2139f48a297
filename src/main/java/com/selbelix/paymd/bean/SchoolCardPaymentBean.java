/*
 * Pending school payment items and their total. amtSum comes from the reply and is not summed
 * here, and nothing checks it against the items' amt values. Unlike the lists in
 * SchoolCardChargeBean, list has no initial value. It stays null unless the reply sets it, so
 * callers test for null before iterating.
 */
package com.selbelix.paymd.bean;

import java.util.List;

/**
 * 校园卡待缴费项目查询结果，code 为 "00" 时成功
 */
public class SchoolCardPaymentBean {

    private String code;
    private String msg;
    /**
     * 待缴费合计
     */
    private String amtSum;
    private List<SchoolCardPaymentItem> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAmtSum() {
        return amtSum;
    }

    public List<SchoolCardPaymentItem> getList() {
        return list;
    }

    /**
     * 一个缴费项目
     */
    public static class SchoolCardPaymentItem {

        private String paymentName;
        private String remark;
        /**
         * 截止日期
         */
        private String endDate;
        private String amt;

        public String getPaymentName() {
            return paymentName;
        }

        public String getRemark() {
            return remark;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getAmt() {
            return amt;
        }
    }
}
