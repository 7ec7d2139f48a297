/*
 * One carousel ad holding the image address to show and the page address to open; it has getters
 * only.
 */
package com.selbelix.paymd.bean;

/**
 * 首页轮播广告
 */
public class Ad {

    /**
     * 图片地址
     */
    private String url;
    /**
     * 点击后打开的页面地址
     */
    private String linkUrl;

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
