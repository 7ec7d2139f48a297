/*
 * Reads an HTTP response body as text and maps its JSON onto AuthDTO with Gson; the class stays
 * abstract so each caller supplies result handling.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.AuthDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AuthCallback extends Callback<AuthDTO> {
    @Override
    public AuthDTO parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        return new Gson().fromJson(body, AuthDTO.class);
    }
}
