/*
 * Reply of the school card record query, holding recharge and consume records as two lists of the
 * nested item type. The getters return the lists themselves, not copies. A caller that adds to or
 * clears a returned list therefore changes this reply as well.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 校园卡充值、消费记录查询结果，code 为 "00" 时成功。两个列表在没有返回时为空列表。
 */
public class SchoolCardChargeBean {

    private String code;
    private String msg;
    /**
     * Initialised here so that an object built by the no-argument constructor has a non-null list,
     * unless a reply later sets the field to null.
     */
    private List<SchoolCardChargeItemBean> rechargeOrders = new ArrayList<>();
    private List<SchoolCardChargeItemBean> consumeOrders = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SchoolCardChargeItemBean> getRechargeOrders() {
        return rechargeOrders;
    }

    public List<SchoolCardChargeItemBean> getConsumeOrders() {
        return consumeOrders;
    }

    /**
     * 一条充值、缴费或消费记录。tradeType: 00 充值，01 消费，02 缴费；orderStatus: 00 至 05
     */
    public static class SchoolCardChargeItemBean implements Serializable {

        /**
         * One record, Serializable so it can be put in a Bundle. SchoolCardPayResultBean reuses
         * this type for a single order.
         */
        private String orderNo;
        /**
         * The status and trade type are two-character string codes checked by string equality, so
         * "0" does not match "00".
         */
        private String orderStatus;
        private String tradeType;
        private String amount;
        /**
         * 流水号
         */
        private String seqNo;
        /**
         * 创建时间（毫秒）
         */
        private String createtime;
        /**
         * 星期
         */
        private String weekDate;
        /**
         * 消费时间
         */
        private String payTime;
        /**
         * 消费金额
         */
        private String txAmt;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getAmount() {
            return amount;
        }

        public String getSeqNo() {
            return seqNo;
        }

        /**
         * Milliseconds held as a string, so showing a date means parsing it first, for example
         * Long.parseLong and then new Date.
         */
        public String getCreatetime() {
            return createtime;
        }

        public String getWeekDate() {
            return weekDate;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getTxAmt() {
            return txAmt;
        }
    }
}
