package com.selbelix.paymd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selbelix.paymd.R;

/**
 * Loads pictures into ImageViews through Glide, with the default face while loading and the
 * load-fail image on error.
 */
public class ImageLoaderUtils {

    /**
     * Loads a URL fresh each time (no memory or disk cache), for pictures that change such as the
     * user's photo.
     */
    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.widget_default_face)
                .error(R.mipmap.ic_image_loadfail)
                .into(imageView);
    }

    public static void display(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Loads a URL through Glide's memory and disk caches, for pictures that stay the same.
     */
    public static void displayWithCache(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.widget_default_face)
                .error(R.mipmap.ic_image_loadfail)
                .into(imageView);
    }
}
