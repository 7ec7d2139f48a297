/*
 * Reads the response text and maps it onto CodeLoginDTO with Gson, leaving success and error
 * handling to subclasses.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CodeLoginDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class CodeLoginCallback extends Callback<CodeLoginDTO> {
    @Override
    public CodeLoginDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed by this read.
        String body = response.body().string();
        return new Gson().fromJson(body, CodeLoginDTO.class);
    }
}
