/*
 * Sends a JSON POST built from the params map to the configured server and turns the reply into a
 * DataHull. Results with ret 0 are cached on the instance, so repeated runs return the first
 * success without network traffic until clearCache. Subclasses supply parsing through passthrough,
 * which only sees replies whose ret is 0.
 */
package com.dratelor.ivbaby.data.request;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 短连接请求：把参数以JSON POST 到 服务器/ivbaby/逻辑名，应答字符串经 passthrough 转为数据。
 * 应答的 ret 字段为服务端返回值（缺省 0），超时为 -5
 */
public class ShortConnectRequest extends AccountRequest {

    private static final String TAG = ShortConnectRequest.class.getSimpleName();
    /**
     * One client with a 10s connect and a 15s read timeout is shared by all instances.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final String logicName;
    private final HashMap<String, Object> params;

    public ShortConnectRequest(String logicName, HashMap<String, Object> params) {
        this.logicName = logicName;
        this.params = params;
    }

    /**
     * 把应答字符串转为数据，子类解析为各自的 bean
     */
    protected Object passthrough(Object contextData) {
        return contextData;
    }

    @Override
    public DataHull onRestart() {
        if (cache != null) {
            return cache;
        }
        // Filled by a ConfigServerRequest run; without one every request stops here with
        // RETURN_NO_SERVER.
        String server = ConfigServerRequest.getServer();
        if (server == null) {
            return new DataHull(false, DataHull.RETURN_NO_SERVER, null);
        }
        Request request = new Request.Builder()
                .url(server + "/ivbaby/" + logicName)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx HTTP reply puts the HTTP status, e.g. 404, in returnValue with success
                // false.
                return new DataHull(false, response.code(), null);
            }
            String body = response.body().string();
            int ret = new JSONObject(body).optInt("ret", 0);
            // A reply of {"ret":3} gives success true, returnValue 3 and no data, and is not
            // cached.
            DataHull hull = new DataHull(true, ret, ret == 0 ? passthrough(body) : null);
            if (ret == 0) {
                cache = hull;
            }
            return hull;
        } catch (SocketTimeoutException e) {
            return new DataHull(true, DataHull.RETURN_TIMEOUT, null);
        } catch (IOException | JSONException e) {
            // mt is logged as read from params and may be null.
            Log.w(TAG, logicName + " " + params.get("mt") + " failed", e);
            return new DataHull(false, DataHull.RETURN_NO_SERVER, null);
        }
    }
}
