/*
 * Deserializes the JSON body of a response into PortraitCompareDTO with Gson and leaves the result
 * handling to subclasses.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.PortraitCompareDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PortraitCompareCallback extends Callback<PortraitCompareDTO> {
    @Override
    public PortraitCompareDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Reading consumes the body, so it happens once.
        final String body = response.body().string();
        return new Gson().fromJson(body, PortraitCompareDTO.class);
    }


}
