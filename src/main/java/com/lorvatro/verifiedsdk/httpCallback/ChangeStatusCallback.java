/*
 * Maps a response's JSON body onto ChangeStatusDTO with Gson, leaving the other callback methods
 * abstract for callers.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.ChangeStatusDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ChangeStatusCallback extends Callback<ChangeStatusDTO> {
    @Override
    public ChangeStatusDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed here, so it can be read only once.
        String body = response.body().string();
        return new Gson().fromJson(body, ChangeStatusDTO.class);
    }
}
