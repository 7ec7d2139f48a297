/*
 * Caches one FacelibInterface from FaceLibImpl, recording the latest context on each call.
 */
package com.brivono.facelib.impl;

import android.content.Context;

public class IBank {
    public static Context sContext;
    static FacelibInterface instance = null;

    public static FacelibInterface getInstance(Context context) {
        sContext = context;
        if (instance == null) {
            instance = FaceLibImpl.obtain(context);
        }
        return instance;
    }
}
