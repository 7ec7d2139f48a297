/*
 * Plain stand-in for the face-liveness SDK's capture screen (cn.lansatec, not served): the
 * licence check refuses, so it reports "LICENCE_FAILED" and closes.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bulider.refuseLicence(this);
    }
}
