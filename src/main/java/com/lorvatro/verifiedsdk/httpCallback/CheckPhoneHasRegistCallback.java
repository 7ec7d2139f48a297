/*
 * Deserializes a response body into CheckPhoneHasRegist with Gson, while subclasses supply the
 * remaining callback behavior.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckPhoneHasRegist;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckPhoneHasRegistCallback extends Callback<CheckPhoneHasRegist> {
    @Override
    public CheckPhoneHasRegist parseNetworkResponse(Response response, int id) throws Exception {
        // Reading and parsing happen in one expression, so the raw text is not kept.
        return new Gson().fromJson(response.body().string(),CheckPhoneHasRegist.class);
    }

}
