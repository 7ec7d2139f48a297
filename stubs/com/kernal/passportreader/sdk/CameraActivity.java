/*
 * Plain stand-in for the Kernal ID-card OCR camera (not served; a camera and a devcode-licensed
 * engine). The devcode check stays in force and the stand-in refuses every code: it returns
 * result 1002 with the "exception" extra and the devcode it was given, and no recognition.
 */
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.AppManager;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        Intent data = new Intent();
        data.putExtra("exception", "授权验证失败");
        data.putExtra("devcode", getIntent().getStringExtra("devcode"));
        data.putExtra("nCropType", getIntent().getIntExtra("nCropType", 0));
        setResult(1002, data);
        finish();
    }
}
