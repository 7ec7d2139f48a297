/*
 * Process-wide key-value cache that keeps every value in a map and writes serializable ones to
 * files under the app cache directory, one file per key. get checks memory first and falls back to
 * the file, caching what it reads, so values survive a restart. All access is synchronized on the
 * single instance.
 */
package com.dratelor.ivbaby.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 频道数据缓存：内存中一份，可序列化的值同时写入缓存目录，重启后仍可读取
 */
public class ChannelCache {

    private static final String TAG = ChannelCache.class.getSimpleName();
    private static ChannelCache instance;

    private final File dir;
    private final HashMap<String, Object> memory = new HashMap<>();

    private ChannelCache(Context context) {
        // The directory is resolved once from the application cache dir; the context itself is not
        // kept.
        dir = new File(context.getApplicationContext().getCacheDir(), "channel_cache");
    }

    public static synchronized ChannelCache getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelCache(context);
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        File file = fileOf(key);
        if (!(value instanceof Serializable)) {
            // Removes any older file for this key so a later restart cannot bring back a value
            // that memory has replaced; a null value also lands here.
            file.delete();
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            // If the directory cannot be made, the value lives only in memory.
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.w(TAG, "put " + key, e);
            // A partly written file is removed so get does not try to read a broken object.
            file.delete();
        }
    }

    /**
     * @return 缓存的值，没有时为null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        // containsKey lets a stored null return without touching disk.
        if (memory.containsKey(key)) {
            return (T) memory.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return (T) value;
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "get " + key, e);
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(dir, CommonUtils2.md5(key));
    }
}
