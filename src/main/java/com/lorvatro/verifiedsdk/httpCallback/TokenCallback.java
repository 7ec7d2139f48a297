/*
 * Reads a response body as text and parses it into TokenDTO with Gson for subclass handlers.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.TokenDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TokenCallback extends Callback<TokenDTO> {

    @Override
    public TokenDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The read consumes the body, so it is kept in a local.
        final String body = response.body().string();
        return new Gson().fromJson(body, TokenDTO.class);
    }
}
