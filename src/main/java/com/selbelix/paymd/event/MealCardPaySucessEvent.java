/*
 * Event carrying the spent amount as text, fixed at construction and read through getAmt.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :餐卡消费成功的event，带着消费金额
 * </pre>
 */
public class MealCardPaySucessEvent {
    private String amt;

    public MealCardPaySucessEvent(String amt) {
        this.amt = amt;
    }

    public String getAmt() {
        return amt;
    }
}
