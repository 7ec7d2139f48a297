/*
 * Maps the reply body to a SetVerifyCodeDTO, which SetVerifyCodeActivity reads in its onResponse.
 * string() reads and consumes the body in one call.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.SetVerifyCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Parses the whole response body into a SetVerifyCodeDTO.
 */
public abstract class SetVerifyCodeCallback extends Callback<SetVerifyCodeDTO> {
    @Override
    public SetVerifyCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Unparseable text makes Gson throw, and the exception goes out through the declared
        // throws Exception.
        return new Gson().fromJson(response.body().string(), SetVerifyCodeDTO.class);
    }
}
