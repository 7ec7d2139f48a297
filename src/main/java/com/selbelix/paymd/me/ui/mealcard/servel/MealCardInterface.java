/*
 * Declares the meal-card service operations that MealCardImpl sends as signed requests; each takes
 * plain string or int arguments and returns the server's raw response text rather than a parsed
 * object.
 */
package com.selbelix.paymd.me.ui.mealcard.servel;

public interface MealCardInterface {
    String mealCardUnBindProcess(String merCustNo); //  一卡通解绑

    String reportLossCardProcess(String merCustNo); //卡挂失

    String mealCardPaymentCodeProcess(String cardNumber,String cardType); //获取支付码

    String queryBindStatusProcess(String merCustNo); //查询绑定状态

    String mealCardBindProcess(String merCustNo,String memberNo); // 一卡通绑卡

    String queryMealCardResultProcess(String merCustNo);

    String nativeQueryBindStatusProcess(String merCustNo);

    String getMealCardRecordProcess(String merCustNo, String beginDate, String endDate, int page, int pageSize, String accountId, String tradeType);

}
