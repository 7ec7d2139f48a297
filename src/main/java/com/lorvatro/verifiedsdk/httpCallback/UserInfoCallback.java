/*
 * Parses the JSON body of a response into UserInfoDTO with Gson, and leaves success and error
 * handling abstract.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.UserInfoDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInfoCallback extends Callback<UserInfoDTO> {

    @Override
    public UserInfoDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read into memory and consumed here.
        final String string = response.body().string();
        return new Gson().fromJson(string, UserInfoDTO.class);
    }

}
