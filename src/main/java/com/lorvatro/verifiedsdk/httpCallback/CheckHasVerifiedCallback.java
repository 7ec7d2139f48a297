/*
 * Parses the JSON body of a response into CheckHasVerifiedDTO with a new Gson instance, and leaves
 * result handling to subclasses.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckHasVerifiedDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CheckHasVerifiedCallback extends Callback<CheckHasVerifiedDTO> {
    @Override
    public CheckHasVerifiedDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read into memory before parsing.
        String body = response.body().string();
        return new Gson().fromJson(body, CheckHasVerifiedDTO.class);
    }

}
