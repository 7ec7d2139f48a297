/*
 * Maps the reply body to a CheckQuestionDTO, and subclasses supply onError and onResponse, as
 * QuestionActivity does. string() consumes the body, so it can be read only once here.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.CheckQuestionDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Parses the whole response body into a CheckQuestionDTO.
 */
public abstract class CheckQuestionCallback extends Callback<CheckQuestionDTO> {
    @Override
    public CheckQuestionDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Text that Gson cannot parse throws, and the declared throws Exception passes that on to
        // the caller.
        return new Gson().fromJson(response.body().string(), CheckQuestionDTO.class);
    }
}
