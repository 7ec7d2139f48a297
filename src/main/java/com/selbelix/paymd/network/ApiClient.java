package com.selbelix.paymd.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selbelix.paymd.BuildConfig;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit Api on BuildConfig.API_BASE_URL with a Gson converter. The Api methods are
 * parsed when first called (not eagerly).
 */
public class ApiClient {

    /**
     * The tokenId of the logged-in user, set after login and auto-login.
     */
    public static String sCookie;

    /**
     * The one OkHttpClient of the app; OkHttpUtil and UpdateManager send through it too. When the
     * system property paymd.server is set (e.g. http://127.0.0.1:18081), every request goes to
     * its scheme, host and port with the path kept; unset, the hosts in the code stand.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String server = System.getProperty("paymd.server");
                    HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
                    if (target == null) {
                        return chain.proceed(request);
                    }
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            })
            .build();

    public static final Api API = new Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(CLIENT)
            // Replies reach the callers on the main thread, as Retrofit does on a device (it sees no
            // Dalvik VM under the test host and would answer on OkHttp's thread).
            .callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            })
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api.class);
}
