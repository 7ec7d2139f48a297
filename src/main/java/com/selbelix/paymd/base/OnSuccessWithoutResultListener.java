/*
 * Callback that receives a bare success signal or a failure code and message.
 */
package com.selbelix.paymd.base;

public interface OnSuccessWithoutResultListener {
    void onFailure(String resCode, String resMsg);

    void onSuccess();
}
