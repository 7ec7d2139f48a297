/*
 * Reply of the baby bind query. It and its BabyBean elements are Serializable, so
 * BabyBindInfosActiviy can put the whole reply into a Bundle.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宝贝绑定信息查询结果，code 为 "00" 时成功
 */
public class BabyInfoBean implements Serializable {

    private String code;
    private String msg;
    private List<BabyBean> bindList;

    public String getCode() {
        return code;
    }

    public List<BabyBean> getBindList() {
        return bindList;
    }

    /**
     * BabyBean does not override toString, so the list's elements print as default object names.
     */
    @Override
    public String toString() {
        return "BabyInfoBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", bindList=" + bindList +
                '}';
    }
}
