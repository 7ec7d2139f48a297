package com.zhy.http.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String reply;
    private Exception error;
    private Looper deliveredOn;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splc/echo", exchange -> {
            byte[] body = ("path=" + exchange.getRequestURI().getPath() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/splc/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("paymd.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("paymd.server");
        server.stop(0);
    }

    @Test
    public void formPostReachesTheSetServerAndRepliesOnTheMainThread() throws Exception {
        OkHttpUtils.post().url("https://api.verify-service.example/splc/echo")
                .addParams("sfzh", "11010519491231002X").addParams("xm", "张三").build().execute(recorder());
        waitForDelivery();

        assertSame(Looper.getMainLooper(), deliveredOn);
        assertNull(error);
        assertEquals("path=/splc/echo&sfzh=11010519491231002X&xm=%E5%BC%A0%E4%B8%89", reply);
    }

    @Test
    public void stringPostSendsItsContent() throws Exception {
        OkHttpUtils.postString().url("https://api.verify-gateway.example/splc/echo").content("{\"xm\":\"a\"}")
                .build().execute(recorder());
        waitForDelivery();

        assertEquals("path=/splc/echo&{\"xm\":\"a\"}", reply);
    }

    @Test
    public void serverErrorGoesToOnErrorOnTheMainThread() throws Exception {
        OkHttpUtils.post().url("https://api.verify-service.example/splc/broken").build().execute(recorder());
        waitForDelivery();

        assertSame(Looper.getMainLooper(), deliveredOn);
        assertNull(reply);
        assertTrue(error.getMessage().contains("500"));
    }

    private Callback<String> recorder() {
        return new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                deliveredOn = Looper.myLooper();
                error = e;
            }

            @Override
            public void onResponse(String response, int id) {
                deliveredOn = Looper.myLooper();
                reply = response;
            }
        };
    }

    private void waitForDelivery() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (deliveredOn == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
