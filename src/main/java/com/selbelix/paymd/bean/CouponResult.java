/*
 * Coupons and points offered after a meal card payment. integralList can be set but has no getter,
 * so only couponList can be read from this class.
 */
package com.selbelix.paymd.bean;

import java.util.List;

/**
 * 餐卡消费后可领取的优惠券和积分
 */
public class CouponResult {

    private List<CouponDetail> couponList;
    private List<IntegralDetail> integralList;

    public List<CouponDetail> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponDetail> couponList) {
        this.couponList = couponList;
    }

    public void setIntegralList(List<IntegralDetail> integralList) {
        this.integralList = integralList;
    }
}
