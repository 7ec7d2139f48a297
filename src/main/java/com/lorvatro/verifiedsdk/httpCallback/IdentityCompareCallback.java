/*
 * Reads the full body of a response and deserializes it into IdentityCompareDTO with Gson;
 * subclasses supply what happens next.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.IdentityCompareDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class IdentityCompareCallback extends Callback<IdentityCompareDTO> {
    @Override
    public IdentityCompareDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed here, so it is stored before parsing.
        final String body = response.body().string();
        return new Gson().fromJson(body, IdentityCompareDTO.class);
    }

}
