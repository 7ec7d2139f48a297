/*
 * Single-method callback through which AccountRequest.requestAsync delivers its DataHull.
 */
package com.dratelor.ivbaby.data.request;

/**
 * 异步请求结果，在主线程回调
 */
public interface ResultCallback {
    void onResult(DataHull data);
}
