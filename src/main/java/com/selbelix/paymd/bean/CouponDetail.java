/*
 * A coupon offered after a meal card payment. couponType, payment, scenes and sceneId have setters
 * but no getters. Code using this class as shown can write those four fields, but it can read back
 * only couponId and effectiveStatus. effectiveStatus is a string, so it is tested with string
 * equality.
 */
package com.selbelix.paymd.bean;

/**
 * 餐卡消费后可领取的优惠券，effectiveStatus 为 "00" 时可领取
 */
public class CouponDetail {

    private String couponId;
    private String couponType;
    private String payment;
    private String scenes;
    private String sceneId;
    private String effectiveStatus;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }
}
