/*
 * The field name rechargeOrders is plural, but it holds a single order typed as the
 * SchoolCardChargeBean record item.
 */
package com.selbelix.paymd.bean;

/**
 * 校园卡充值订单状态查询结果，code 为 "00" 时成功
 */
public class SchoolCardPayResultBean {

    private String code;
    private SchoolCardChargeBean.SchoolCardChargeItemBean rechargeOrders;

    public String getCode() {
        return code;
    }

    public SchoolCardChargeBean.SchoolCardChargeItemBean getRechargeOrders() {
        return rechargeOrders;
    }
}
