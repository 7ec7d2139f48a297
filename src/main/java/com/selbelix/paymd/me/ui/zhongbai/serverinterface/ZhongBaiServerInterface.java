package com.selbelix.paymd.me.ui.zhongbai.serverinterface;

/**
 * Each method takes plain string arguments and returns the reply as a single string, leaving
 * parsing to the caller.
 */
public interface ZhongBaiServerInterface {
    public String  activitiedZbCardProcess(String cardNo,String activateCode);
    public String getVipInfoProcess(String cardId);
    /**
     * The card id and pay date range are passed as given; no ordering or format is enforced here.
     */
    public String  getRecordProcess( String vipId, String beginDate, String endDate);
    public String getPayCodeProcess(String appNo);
    public String  sendSmsActionProcess(String appNo,String phone);
    public String validSmsCodeProcess(String appNo,String phone,String captcha);
    public String applyCardOnlineProcess(String name,String idCard,String address,String mobile,String merCustNo);
    public String exchangeProcess(String merchantNo,String merchantName,String userName);


}
