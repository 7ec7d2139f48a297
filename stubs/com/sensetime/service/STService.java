// Stand-in for the SenseTime OCR SDK's activation service (not served): activation is a licence check, and the
// stand-in refuses every activation, so the recognizers stay unactivated.
package com.sensetime.service;

import android.content.Context;
import android.util.Log;

public class STService {
    private static STService instance;

    public static STService getInstance(Context context) {
        if (instance == null) {
            instance = new STService();
        }
        return instance;
    }

    public void activateInBackground(String appId, String appSecret) {
        Log.w("STService", "activation refused for " + appId);
    }
}
