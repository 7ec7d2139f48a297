/*
 * Declares the health-care service calls. Each takes an Android Context plus order or customer
 * identifiers, all as strings, and returns the server's reply as a String. The abstract and public
 * modifiers add nothing, because interface methods already have both.
 */
package com.selbelix.paymd.life.ui.healthI;

import android.content.Context;

public abstract interface HealthCareInterface {

    public abstract String register(Context context, String merOrderNo, String merCustNo); // 挂号

    public abstract String payMentVivist(Context context, String merOrderNo, String merCustNo); // 支付

    public abstract String queryMedicalOrderStatusProcess(Context context, String merOrderNo); //查询订单状态

    public abstract String queryBillOrderInfoProcess(Context context, String tradeType, String merCustNo, String creatDate, String capitalChannel, String scenesCode); // 获取缴费记录列表

    public abstract String queryBillOrderDetileProcess(Context context, String merOrderNo); //获取缴费记录详情

    public abstract String queryOutpatientResultProcess(Context context, String merOrderNo); //门诊缴费结果查询
}
