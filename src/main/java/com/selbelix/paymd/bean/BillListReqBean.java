/*
 * Request parameters for the bill list, written through setters and read back through getters.
 * scenesCode has a getter but no setter, so the code shown here has no way to set it.
 */
package com.selbelix.paymd.bean;

/**
 * 账单列表请求参数
 */
public class BillListReqBean {

    /**
     * 商户用户号
     */
    private String merCustNo;
    /**
     * 交易类型，空为全部
     */
    private String tradeType;
    /**
     * 账单月份 yyyy-MM
     */
    private String creatDate;
    /**
     * 资金渠道
     */
    private String capitalChannel;
    /**
     * 场景代码
     */
    private String scenesCode;

    public String getMerCustNo() {
        return merCustNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getCreatDate() {
        return creatDate;
    }

    /**
     * Should be in the yyyy-MM form named above; nothing here checks the format, so a wrong string
     * is passed on unchanged.
     */
    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getCapitalChannel() {
        return capitalChannel;
    }

    public void setCapitalChannel(String capitalChannel) {
        this.capitalChannel = capitalChannel;
    }

    public String getScenesCode() {
        return scenesCode;
    }
}
