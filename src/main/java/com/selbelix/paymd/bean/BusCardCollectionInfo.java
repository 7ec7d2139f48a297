/*
 * Holds a bus card's total consumption and its available balance as two plain strings. The class
 * is Serializable and, unlike the response classes here, does not extend Result.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * 公交卡账户余额与消费汇总
 */
public class BusCardCollectionInfo implements Serializable {
    /**
     * 公交卡消费总金额
     */
    private String busCardTotalConsume;

    /**
     * 公交卡账户总金额
     */
    private String busCardAviOverage;

    public String getBusCardTotalConsume() {
        return busCardTotalConsume;
    }

    public String getBusCardAviOverage() {
        return busCardAviOverage;
    }

    public void setBusCardTotalConsume(String busCardTotalConsume) {
        this.busCardTotalConsume = busCardTotalConsume;
    }

    public void setBusCardAviOverage(String busCardAviOverage) {
        this.busCardAviOverage = busCardAviOverage;
    }
}
