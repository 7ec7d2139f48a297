/*
 * Reads the response body and deserializes it into CheckIMEIDTO with Gson for the abstract
 * handlers of a subclass.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckIMEIDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckIMEICallback extends Callback<CheckIMEIDTO> {

    @Override
    public CheckIMEIDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed by this read and cannot be read a second time.
        String body = response.body().string();
        return new Gson().fromJson(body, CheckIMEIDTO.class);
    }

}
