/*
 * Turns the JSON text of a response into CheckSupportDTO with Gson, and keeps the class abstract
 * for caller-specific handling.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckSupportDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckSupportCallback extends Callback<CheckSupportDTO> {
    @Override
    public CheckSupportDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full here and consumed.
        final String body = response.body().string();
        return new Gson().fromJson(body, CheckSupportDTO.class);
    }
}
