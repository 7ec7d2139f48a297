/*
 * Converts the JSON body of a response into IDCardDTO with Gson, leaving result handling to
 * concrete subclasses.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.IDCardDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class GetIDCardCallback extends Callback<IDCardDTO> {
    @Override
    public IDCardDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read once and consumed.
        return new Gson().fromJson(response.body().string(), IDCardDTO.class);
    }
}
