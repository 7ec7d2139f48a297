/*
 * Holds two web page addresses from one query. Nothing here checks them, so callers test code and
 * then each URL for null before opening it.
 */
package com.selbelix.paymd.bean;

/**
 * 文化云、五瓣平台地址查询结果，code 为 "00" 时成功
 */
public class CultureCloudBean {

    private String code;
    private String cultureCloudUrl;
    private String wuBanUrl;

    public String getCode() {
        return code;
    }

    public String getCultureCloudUrl() {
        return cultureCloudUrl;
    }

    public String getWuBanUrl() {
        return wuBanUrl;
    }
}
