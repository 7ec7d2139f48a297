/*
 * Callback that receives a RealName on success or a failure code and message.
 */
package com.selbelix.paymd.base;

import com.selbelix.paymd.bean.RealName;

public interface onSucessRealNameListener {
    void onFailure(String resCode, String resMsg);

    void onSuccess(RealName result);
}
