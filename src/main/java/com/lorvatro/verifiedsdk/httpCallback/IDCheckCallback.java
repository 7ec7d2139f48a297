/*
 * Parses a response's JSON text into IDCheckDTO with Gson, and keeps callback handling abstract
 * for callers.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.IDCheckDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class IDCheckCallback extends Callback<IDCheckDTO> {

    @Override
    public IDCheckDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Parse failures propagate as exceptions.
        return new Gson().fromJson(response.body().string(), IDCheckDTO.class);
    }

}
