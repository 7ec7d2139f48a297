/*
 * Parses a signing response into SignResultInfo with Gson after removing escaped tab sequences
 * from the raw body text.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import cn.telvotec.bean.SignResultInfo;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class EidSignCallback extends Callback<SignResultInfo> {
    @Override
    public SignResultInfo parseNetworkResponse(Response response, int id) throws Exception {
        // "\\t" is a backslash followed by t, not a tab, so a body containing a\tb becomes ab
        // before parsing.
        final String json = response.body().string().replace("\\t","");
        return new Gson().fromJson(json, SignResultInfo.class);
    }
}
