/*
 * Plain stand-in for the face-liveness SDK's launcher (cn.lansatec, a camera and licence-bound
 * engine, not served). It keeps the settings and starts the capture activity; the stand-in
 * activities refuse every licence, so the callback always gets "LICENCE_FAILED".
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;

import cn.lansatec.libproject.callback.ResultCallBack;

import java.util.List;

public class Bulider {

    public static String licence;
    public static String publicFilePath;
    public static int liveLevel;

    /** The callback of the capture in progress; the started activity reports to it. */
    static ResultCallBack resultCallBack;

    public Bulider setLicence(String licence) {
        return this;
    }

    public Bulider isServerLive(boolean serverLive) {
        return this;
    }

    public Bulider isResultPage(boolean resultPage) {
        return this;
    }

    public Bulider setPublicFilePath(String path) {
        return this;
    }

    public Bulider setLives(List<Integer> lives, int liveCount, boolean random, boolean voice, int level) {
        return this;
    }

    public Bulider setResultCallBack(ResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }

    public void startActivity(Activity activity, Class<? extends Activity> liveActivity) {
        activity.startActivity(new Intent(activity, liveActivity));
    }

    /** The licence check of the stand-in: no licence is accepted. */
    static void refuseLicence(Activity activity) {
        if (resultCallBack != null) {
            resultCallBack.result(false, false, null, 0.0, 0, null, null, null, "LICENCE_FAILED");
            resultCallBack = null;
        }
        activity.finish();
    }
}
