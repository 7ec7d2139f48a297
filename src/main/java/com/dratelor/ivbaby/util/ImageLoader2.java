/*
 * Builds new display options on each call and hands the load to the shared ImageLoader instance.
 */
package com.dratelor.ivbaby.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通过 Universal-Image-Loader（BaseApp 中初始化）加载网络图片，加载中与失败时显示占位图
 */
public class ImageLoader2 {

    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        // Memory and disk caching are both on, so a URL already fetched can be served locally next
        // time.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
