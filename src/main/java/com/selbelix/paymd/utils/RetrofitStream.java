/*
 * Lets Glide load pictures through Retrofit calls. Module registers Loader.Factory for the
 * RetrofitStream class, and each Loader gives every load a new Fetcher over the model. Glide then
 * calls loadData on that fetcher, and afterwards cleanup, or cancel to abort. The model's request
 * only supplies the cache key; its call is never executed itself, only copied.
 */
package com.selbelix.paymd.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A Glide model for a picture that a Retrofit call downloads; the request's cache key names it in
 * Glide's caches. Its loader is registered by {@link Module} (manifest meta-data
 * "com.selbelix.paymd.utils.RetrofitStream$Module" with value "GlideModule").
 */
public class RetrofitStream {
    /**
     * Template call: each load runs a clone of it.
     */
    private final Call<ResponseBody> call;
    /**
     * Source of getCacheKey, the identity of this picture in Glide's caches.
     */
    private final CacheableRequest request;

    public RetrofitStream(Call<ResponseBody> call, CacheableRequest request) {
        this.call = call;
        this.request = request;
    }

    /**
     * Runs the call (a clone, so a model can be loaded again) and hands on the body's stream.
     */
    private static class Fetcher implements DataFetcher<InputStream> {
        private final RetrofitStream model;
        private Call<ResponseBody> running;
        private ResponseBody body;

        Fetcher(RetrofitStream model) {
            this.model = model;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // Cloned because a Retrofit call can be executed only once; this is why the same model
            // can be loaded again.
            running = model.call.clone();
            // Blocking execute, so this runs on the thread Glide uses for the fetch.
            Response<ResponseBody> response = running.execute();
            // A non-2xx status or a missing body fails the load, with the status code in the
            // message.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Request failed with code " + response.code());
            }
            // Kept so that cleanup can close it after Glide has read the stream.
            body = response.body();
            return body.byteStream();
        }

        @Override
        public void cleanup() {
            // body stays null when loadData failed or never ran, so there is nothing to close.
            if (body != null) {
                body.close();
            }
        }

        @Override
        public String getId() {
            // Models whose requests share a cache key share cached images, even when their calls
            // differ.
            return model.request.getCacheKey();
        }

        @Override
        public void cancel() {
            // running is null when cancel comes before loadData has started.
            if (running != null) {
                running.cancel();
            }
        }
    }

    public static class Loader implements StreamModelLoader<RetrofitStream> {
        @Override
        public DataFetcher<InputStream> getResourceFetcher(RetrofitStream model, int width, int height) {
            // The requested width and height are ignored; the fetcher downloads whatever the call
            // returns.
            return new Fetcher(model);
        }

        public static class Factory implements ModelLoaderFactory<RetrofitStream, InputStream> {
            @Override
            public ModelLoader<RetrofitStream, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new Loader();
            }

            @Override
            public void teardown() {
            }
        }
    }

    public static class Module implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        @Override
        public void registerComponents(Context context, Glide glide) {
            // Without this registration, Glide has no loader for RetrofitStream models.
            glide.register(RetrofitStream.class, InputStream.class, new Loader.Factory());
        }
    }
}
