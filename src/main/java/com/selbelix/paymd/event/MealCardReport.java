/*
 * Event whose constructor stores the card balance, as text, at the moment of the report.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :餐卡挂失成功的event，带着挂失时的卡余额
 * </pre>
 */
public class MealCardReport {
    private String memberBalance;

    public MealCardReport(String memberBalance) {
        this.memberBalance = memberBalance;
    }
}
