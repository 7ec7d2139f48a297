/*
 * Declares the two blocking order calls, one creating a payment order and one creating a deposit
 * order. Each takes every field as a string and returns the server's raw JSON text.
 */
package com.selbelix.paymd.me.model.pay;

import java.util.Map;

/**
 * Synchronous calls to the server; each returns the server's JSON reply as text.
 */
public interface PayInterface {
    /**
     * extendMap carries extra fields beyond the fixed string parameters.
     */
    String createOrderProcess(String merCustNo, String goodsStatus, String goodsName, String bizStatus, String payCode, String bizCode, String ccy, String txAmt, String actAmt, String channelType, String prodInfo, String remark, String payType, String mobile, String readerType, String deposit, String readerName,String businessType,String couponSerialNo,String couponId,String integralAmount,String tourists,Map<String, Object> extendMap);
    String depositCreateOrderProcess(String merOrderNo, String merCustNo, String operateMode, String bankName, String payChannelNo, String payCompanyCode, String type, String mobile, String password, String cardNo, String bankNo, String txAmt, String tourist);
}
