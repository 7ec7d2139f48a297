/*
 * Deserializes a response body into EidCodeDTO with Gson; the abstract class leaves the other
 * callback methods to callers.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.EidCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class EidCodeCallback extends Callback<EidCodeDTO> {
    @Override
    public EidCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), EidCodeDTO.class);
    }
}
