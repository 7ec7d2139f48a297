package com.selbelix.paymd.me.ui.yingxiao.interfaces;

public interface VConInterfaces {
    /**
     * 查询当前用户所拥有的优惠券与积分
     * @param incidentId
     * @param merNo
     * @param merCustNo
     * @param acceptBizNo
     * @param merOrderNo
     * @return
     */
    String queryCoupondAndIntegralProcess(String incidentId,String merNo,String merCustNo, String acceptBizNo,String merOrderNo);

    /**
     * 领取优惠券与积分
     * @param couponId
     * @param integralId
     * @param merCustNo
     * @param acceptBizNo
     * @param incidentId
     * @param merOrderNo
     * @return
     */
    String receiveCoupondAndIntegralProcess(String couponId,String integralId, String merCustNo, String acceptBizNo,String incidentId,String merOrderNo);

    /**
     * 匹配最优的可用红包与积分
     * @param sceneId
     * @param orderAmt
     * @param merCustNo
     * @param acceptBizNo
     * @return
     */
    String bestCoupondAndIntegralProcess(String sceneId, String orderAmt, String merCustNo, String acceptBizNo);

    /**
     * @param couponId
     * @param acceptBizNo
     * @return
     */
    String testCoupondAndIntegralProcess(String couponId, String acceptBizNo);

    /**
     * 红包状态查询
     * @param merCustNo
     * @param acceptBizNo
     * @return
     */
    String queryCouponStatusProcess(String merCustNo, String acceptBizNo);

    /**
     * 积分记录查询
     * @param merCustNo
     * @param acceptBizNo
     * @param page
     * @param limit
     * @return
     */
    String queryIntegralDetailListProcess(String merCustNo, String acceptBizNo, String page, String limit);
}
