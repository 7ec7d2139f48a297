/*
 * Deserializes a response body into ThirdCheckDTO with Gson, leaving the callback results to
 * concrete subclasses.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.ThirdCheckDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ThirdCheckCallback extends Callback<ThirdCheckDTO> {
    @Override
    public ThirdCheckDTO parseNetworkResponse(Response response, int id) throws Exception {
        // A new Gson is built for each response.
        return new Gson().fromJson(response.body().string(), ThirdCheckDTO.class);
    }
}
