/*
 * Generic callback: success carries a T result, failure a code and message.
 */
package com.selbelix.paymd.base;

public interface OnSuccessWithResultListener<T> {
    void onFailure(String resCode, String resMsg);

    void onSuccess(T result);
}
