/*
 * Application record list reply with a string RESULT flag. list has no initial value, so it stays
 * null unless the reply fills it.
 */
package com.selbelix.paymd.bean;

import java.util.List;

/**
 * 出入境证件申请记录查询结果，RESULT 为 "true" 时成功
 */
public class VJingRecord {

    private String RESULT;
    private String MSG;
    private List<VJingRecordBean> list;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public List<VJingRecordBean> getList() {
        return list;
    }
}
