/*
 * Parses a response body into CheckVerifyCodeDTO with Gson and passes the result on through the
 * library's callback flow.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckVerifyCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckVerifyCodeCallback extends Callback<CheckVerifyCodeDTO> {
    @Override
    public CheckVerifyCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        // If the JSON does not parse, the exception leaves this method.
        return new Gson().fromJson(response.body().string(),
                CheckVerifyCodeDTO.class);
    }
}
