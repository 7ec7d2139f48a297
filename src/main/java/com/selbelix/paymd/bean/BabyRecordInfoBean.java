/*
 * Reply of the baby service record query. msg has no getter, so only toString exposes it. It is
 * not Serializable, so it cannot go into a Bundle as is.
 */
package com.selbelix.paymd.bean;

import java.util.List;

/**
 * 宝贝视频服务购买记录查询结果，code 为 "00" 时成功
 */
public class BabyRecordInfoBean {

    private String code;
    private String msg;
    private List<BabyRecordBean> records;

    public String getCode() {
        return code;
    }

    public List<BabyRecordBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "BabyRecordInfoBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", records=" + records +
                '}';
    }
}
