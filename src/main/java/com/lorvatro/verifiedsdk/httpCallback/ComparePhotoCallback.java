/*
 * Maps the JSON body of a response onto ComparePhotoDTO with Gson, and subclasses handle the
 * parsed value.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.ComparePhotoDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ComparePhotoCallback extends Callback<ComparePhotoDTO> {
    @Override
    public ComparePhotoDTO parseNetworkResponse(Response response, int id) throws Exception {
        // A new Gson is created on each call.
        return new Gson().fromJson(response.body().string(), ComparePhotoDTO.class);
    }
}
