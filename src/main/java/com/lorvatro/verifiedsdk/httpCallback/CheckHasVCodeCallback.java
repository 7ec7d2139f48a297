/*
 * Converts a response body into CheckHasVCodeDTO by reading the full text and parsing it with
 * Gson.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckHasVCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckHasVCodeCallback extends Callback<CheckHasVCodeDTO> {
    @Override
    public CheckHasVCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        // Malformed JSON throws here, and the exception propagates out of this method.
        return new Gson().fromJson(body, CheckHasVCodeDTO.class);
    }
}
