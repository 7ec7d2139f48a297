/*
 * Upload reply whose success flag is the string RESULT; fileid names the stored attachment and MSG
 * holds the server text.
 */
package com.selbelix.paymd.bean;

/**
 * 出入境证件申请附件上传结果，RESULT 为 "true" 时成功
 */
public class VJingFujianBean {

    private String RESULT;
    private String MSG;
    /**
     * 附件编号
     */
    private String fileid;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getFileid() {
        return fileid;
    }
}
