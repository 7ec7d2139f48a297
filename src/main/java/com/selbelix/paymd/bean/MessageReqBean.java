/*
 * Carries the merCustNo, category, page number and page size values for a message list request,
 * all as Strings.
 */
package com.selbelix.paymd.bean;

public class MessageReqBean {
    private String merCustNo;
    private String category;
    /**
     * Paging values are text, so callers format the numbers themselves; nothing here checks that
     * they are numeric or positive.
     */
    private String pageNo;
    private String pageSize;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getCategory() {
        return category;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
