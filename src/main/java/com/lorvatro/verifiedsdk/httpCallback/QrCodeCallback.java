/*
 * Parses a response body into QRCodeDTO with Gson for abstract subclasses to handle.
 */
package com.lorvatro.verifiedsdk.httpCallback;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.dto.QRCodeDTO;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class QrCodeCallback extends Callback<QRCodeDTO> {
    @Override
    public QRCodeDTO parseNetworkResponse(Response response, int id) throws Exception {
        // Malformed JSON throws out of this method.
        return new Gson().fromJson(response.body().string(), QRCodeDTO.class);
    }
}
