/*
 * Reads a response body and maps its JSON onto FaceCode with Gson for subclasses to handle.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.FaceCode;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class FaceCodeCallback extends Callback<FaceCode> {
    @Override
    public FaceCode parseNetworkResponse(Response response, int id) throws Exception {
        // Malformed JSON throws out of this method.
        return new Gson().fromJson(response.body().string(), FaceCode.class);
    }
}
