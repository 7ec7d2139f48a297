/*
 * Plain stand-in for the zbar scanner's QrManager (cn.bertsir.zbar is not served by any registry; a camera
 * scanner): there is no camera here, so a dialog lets the person type the text the code would have held,
 * and that text goes to the app's result callback as a scan.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

public class QrManager {

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig config = new QrConfig();

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(final Activity activity, final OnScanResultCallback callback) {
        final QrConfig shown = config;
        // the app also starts a scan from a JavaScript bridge thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText text = new EditText(activity);
                new AlertDialog.Builder(activity)
                        .setTitle(shown.titleText)
                        .setView(text)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onScanSuccess(text.getText().toString());
                            }
                        })
                        .show();
            }
        });
    }
}
