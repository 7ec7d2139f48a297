/*
 * Result subclass holding an image code as Base64 text. The setter stores the text and the getter
 * decodes it on each call.
 */
package com.selbelix.paymd.bean;

import com.selbelix.paymd.utils.Base64Utils;

public class ImageCodeResult extends Result {

    String imgCode;

    /**
     * If Base64Utils.decode throws, the stack trace is printed and null is returned, so callers
     * must handle a null array.
     */
    public byte[] getImgCode() {
        byte[] decoded = null;
        try {
            decoded = Base64Utils.decode(imgCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    /**
     * Prints the encoded text, not the decoded bytes, and none of the inherited Result fields.
     */
    @Override
    public String toString() {
        return "ImageCodeResult{" +
                "imgCode='" + imgCode + '\'' +
                '}';
    }
}
