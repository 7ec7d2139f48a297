/*
 * Single-method callback that delivers a status code and a result object.
 */
package com.brivono.facelib.impl;

/**
 * describe：活体检测结果回调，status 为结果码，data 为结果数据
 */
public interface FaceCallback<T> {
    void onResult(int status, Object data);
}
