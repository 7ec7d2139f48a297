/*
 * Reply of the photo optimising call. image is Base64 text, so it must be decoded to bytes, for
 * example with android.util.Base64, before it can be shown.
 */
package com.selbelix.paymd.bean;

/**
 * 出入境证件照片优化结果，RESULT 为 "true" 时成功
 */
public class VJingPhotoBean {

    private String RESULT;
    private String MSG;
    /**
     * 优化后的照片，Base64
     */
    private String image;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getImage() {
        return image;
    }
}
