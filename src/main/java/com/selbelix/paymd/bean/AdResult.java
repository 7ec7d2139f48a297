/*
 * Ad query reply made of the inherited Result fields plus the list of Ad entries.
 */
package com.selbelix.paymd.bean;

import java.util.List;

/**
 * 首页广告查询结果
 */
public class AdResult extends Result {

    private List<Ad> list;

    public List<Ad> getList() {
        return list;
    }
}
