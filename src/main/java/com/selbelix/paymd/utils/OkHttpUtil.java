package com.selbelix.paymd.utils;

import com.selbelix.paymd.network.ApiClient;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous JSON posts through the app's shared OkHttpClient; call it off the main thread.
 */
public class OkHttpUtil {

    /**
     * Posts json to url and returns the reply body, or "" when the request fails.
     */
    public String postDataString(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(CommonUtils.formatBody(json))
                .build();
        try (Response response = ApiClient.CLIENT.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            LogUtil.log("OkHttpUtil", "post " + url + " failed: " + e.getMessage());
            return "";
        }
    }
}
