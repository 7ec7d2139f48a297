/*
 * Holds two medical totals as strings, stored and returned exactly as set, with no parsing or
 * check that either is numeric.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class MedicalCollectionInfo implements Serializable {

    //总费用（分类总消费）
    private String totalConsume;

    //总余额 （用户诊疗 预交金）
    private String aviOverage;

    public String getTotalConsume() {
        return totalConsume;
    }

    /**
     * Returned as stored. It is not derived from totalConsume.
     */
    public String getAviOverage() {
        return aviOverage;
    }

    public void setTotalConsume(String totalConsume) {
        this.totalConsume = totalConsume;
    }

    public void setAviOverage(String aviOverage) {
        this.aviOverage = aviOverage;
    }
}
