/*
 * Collects the parameters for a request for one bill's detail: bill number, merchant order number
 * and trade type. Each is an independent string that stays null until set.
 */
package com.selbelix.paymd.bean;

public class BillDetailReqBean {
    /**
     * 账单号
     */
    private String billOrderNo;
    /**
     * 商户订单号
     */
    private String merOrderNo;
    // 交易类型
    private String tradeType;

    public String getBillOrderNo() {
        return billOrderNo;
    }

    public void setBillOrderNo(String billOrderNo) {
        this.billOrderNo = billOrderNo;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
