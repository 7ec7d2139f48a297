/*
 * Maps the JSON body of a response onto SendCodeDTO with Gson for subclasses to handle.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.SendCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SendCodeCallback extends Callback<SendCodeDTO> {

    @Override
    public SendCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Parse errors propagate out of this method.
        return new Gson().fromJson(response.body().string(), SendCodeDTO.class);
    }

}
