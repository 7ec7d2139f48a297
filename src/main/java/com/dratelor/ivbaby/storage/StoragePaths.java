/*
 * Builds directory paths under external storage once, at class load; the image and gallery folders
 * sit under ROOT_DIR.
 */
package com.dratelor.ivbaby.storage;

import android.os.Environment;

/**
 * 文件存储路径
 * */
public class StoragePaths {

    public final static String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/ivbaby/";

    // 图片目录
    public final static String IMG_DIR = ROOT_DIR + "img/";

    // 图库目录
    public final static String GALLERY_DIR = ROOT_DIR + "gallery/";

}
