/*
 * Describes one fee item as three strings. MedicalBean keeps a list of these. Nothing parses the
 * amount or checks that the flag is one of the two documented values.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class Fee implements Serializable {

    //金额 以分为单位
    private String fee;

    //费用名称
    private String feeName;

    //费用项 0 不可选 1可选
    private String optional;

    /**
     * Returns the amount text in fen. For example, "1250" stands for 12.50 yuan, but any
     * conversion is left to the caller.
     */
    public String getFee() {
        return fee;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getOptional() {
        return optional;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }
}
