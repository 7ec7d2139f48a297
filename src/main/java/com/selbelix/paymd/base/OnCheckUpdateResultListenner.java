/*
 * Callback that receives either a Result on success or a failure code and message.
 */
package com.selbelix.paymd.base;

import com.selbelix.paymd.bean.Result;

public interface OnCheckUpdateResultListenner {
    void onFailure(String resCode, String resMsg);

    void onSuccess(Result result);

}
