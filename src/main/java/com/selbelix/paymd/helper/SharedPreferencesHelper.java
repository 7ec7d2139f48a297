package com.selbelix.paymd.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per class in SharedPreferences, as Gson JSON under the class name, so it
 * outlives the process.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "object_store";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True when the object was written.
     */
    public static boolean save(Context context, Object object) {
        return preferences(context).edit()
                .putString(object.getClass().getName(), new Gson().toJson(object))
                .commit();
    }

    /**
     * The saved object of the class, or null when there is none.
     */
    public static <T> T load(Context context, Class<T> clazz) {
        return loadFormSource(context, clazz);
    }

    /**
     * Reads the object of the class afresh from the preferences file; null when there is none.
     */
    public static <T> T loadFormSource(Context context, Class<T> clazz) {
        String json = preferences(context).getString(clazz.getName(), null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public static void remove(Context context, Class<?> clazz) {
        preferences(context).edit().remove(clazz.getName()).commit();
    }
}
