/*
 * Converts a response body into SaveIMEIDTO with Gson, keeping the class abstract so callers
 * supply handling.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.SaveIMEIDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SaveIMEICallback extends Callback<SaveIMEIDTO> {

    @Override
    public SaveIMEIDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full and can be read only once.
        String body = response.body().string();
        return new Gson().fromJson(body, SaveIMEIDTO.class);
    }

}
