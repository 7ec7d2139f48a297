/*
 * Maps the whole reply body to a QuestionDTO using a new Gson instance on each call; subclasses
 * supply onError and onResponse.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.QuestionDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Parses the whole response body into a QuestionDTO.
 */
public abstract class QuestionCallback extends Callback<QuestionDTO> {
    @Override
    public QuestionDTO parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed by string(), and an empty body makes Gson return null instead of a
        // DTO.
        return new Gson().fromJson(response.body().string(), QuestionDTO.class);
    }
}
