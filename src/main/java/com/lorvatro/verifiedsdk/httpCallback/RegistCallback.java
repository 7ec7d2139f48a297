/*
 * Reads a response's JSON text and maps it onto RegistDTO with Gson, and subclasses handle the
 * value.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.RegistDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class RegistCallback extends Callback<RegistDTO> {
    @Override
    public RegistDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed by this read.
        return new Gson().fromJson(response.body().string(),RegistDTO.class);
    }

}
