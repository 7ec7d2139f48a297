/*
 * Paging request for payment helper messages. pageNo and pageSize are strings, so callers convert
 * numbers, for example with String.valueOf, before setting them. Nothing here checks that they are
 * numeric or positive.
 */
package com.selbelix.paymd.bean;

/**
 * 支付助手消息列表请求参数
 */
public class PaymentMsgReqBean {

    /**
     * 商户用户号
     */
    private String merCustNo;
    /**
     * 页码
     */
    private String pageNo;
    /**
     * 每页条数
     */
    private String pageSize;

    public String getMerCustNo() {
        return merCustNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
