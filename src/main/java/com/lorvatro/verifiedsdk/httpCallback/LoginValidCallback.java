/*
 * Maps a response body onto LoginValidDTO with Gson, leaving the remaining abstract callback
 * methods to the caller.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.LoginValidDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LoginValidCallback extends Callback<LoginValidDTO> {

    @Override
    public LoginValidDTO parseNetworkResponse(Response response, int id) throws Exception{
        // The whole body is read into memory and consumed.
        final String string = response.body().string();
        return new Gson().fromJson(string, LoginValidDTO.class);
    }
}
