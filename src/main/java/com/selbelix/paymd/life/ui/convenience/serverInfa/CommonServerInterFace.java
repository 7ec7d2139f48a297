/*
 * Declares blocking server calls for identity checks, life-bill and phone recharges, recharge
 * records, flow lists and update checks. Each hands back the raw JSON reply as a string for the
 * caller to parse. All arguments, amounts included, are passed as text.
 */
package com.selbelix.paymd.life.ui.convenience.serverInfa;

import android.content.Context;
import com.selbelix.paymd.bean.UpdateReqBean;

/**
 * Synchronous calls to the server; each returns the server's JSON reply as text.
 */
public interface CommonServerInterFace {
    String queryRealNameAuthStatusProcess(String acceptBizNo, String certNo, String merCustNo, String name);
    String queryLifeRechargeProjectProcess(String acceptBizNo, String merNo, String merCustNo);
    String queryLifeRechargeUnitsProcess(String acceptBizNo, String merNo, String merCustNo, String paymentType, String province, String city);
    String queryLifeRechargeBillsProcess(String acceptBizNo, String merNo, String merCustNo, String orgId, String householdNo);
    String lifeDirectRechargeProcess(String acceptBizNo, String merNo, String merCustNo, String orgId, String orgName, String householdNo, String payAmt, String paymentType, String merOrderNo);
    String updateLifeRechargeStatusProcess(String acceptBizNo, String merNo, String merCustNo, String householdNo);
    /**
     * Takes no arguments, unlike the other recharge calls.
     */
    String rechargeMoneyProcess();
    String phoneInfoProcess(String phoneNo, String respType);
    String phoneRechargeProcess(String mobileNo, String feeId, String merOrderNo);
    String getRechargeItemProcess(String userId, String time, String pageSize, String pageNo);
    String rechargeInfoProcess(String type, String merOrderNo);
    String getMobileFlowListProcess(String phoneNo);
    /**
     * The only method taking a Context and a request bean instead of strings.
     */
    String checkUpdateMe(Context context, UpdateReqBean reqBean);
}
