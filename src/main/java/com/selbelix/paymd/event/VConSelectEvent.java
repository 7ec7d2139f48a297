/*
 * Bundles three coupon strings: an id, a subtraction and a serial number. The constructor sets all
 * three, and each can be read or replaced through its own getter and setter. The subtraction is
 * kept as text, so any arithmetic must parse it first.
 */
package com.selbelix.paymd.event;

public class VConSelectEvent {
    private String couponId;
    private String subtraction;
    private String couponSerialNo;

    public VConSelectEvent(String couponId, String subtraction, String couponSerialNo) {
        this.couponId = couponId;
        this.subtraction = subtraction;
        this.couponSerialNo = couponSerialNo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getSubtraction() {
        return subtraction;
    }

    public void setSubtraction(String subtraction) {
        this.subtraction = subtraction;
    }

    public String getCouponSerialNo() {
        return couponSerialNo;
    }

    public void setCouponSerialNo(String couponSerialNo) {
        this.couponSerialNo = couponSerialNo;
    }
}
