/*
 * Downloads a file over ApiClient.CLIENT to a local path on its own worker thread. Every listener
 * callback is posted through a main-looper Handler, so the listener runs on the UI thread.
 * Progress is reported in whole percent, and only when the percentage changes. Any exception
 * during the download ends in onFailure instead of onFinished.
 */
package com.selbelix.paymd.update;

import android.os.Handler;
import android.os.Looper;

import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new app package on a worker thread; the listener hears of the start, the progress
 * in percent, the end and a failure on the main thread.
 */
public class UpdateManager {

    /**
     * Created when the class loads, and getInstance returns this same object every time.
     */
    private static final UpdateManager instance = new UpdateManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * Saves downloadUrl to localPath (replacing the file there); onFinished gets the size in
     * bytes and localPath.
     */
    public void startDownloads(final String downloadUrl, final String localPath, final UpdateDownloadListener listener) {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStarted is posted before any network work, so the listener hears of the start
                // even if the download then fails.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStarted();
                    }
                });
                try {
                    // size is the number of bytes actually written, not the Content-Length header.
                    final long size = download(downloadUrl, new File(localPath), listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(size, localPath);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.log("UpdateManager", "download " + downloadUrl + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }

    private long download(final String downloadUrl, File file, final UpdateDownloadListener listener) throws Exception {
        Request request = new Request.Builder().url(downloadUrl).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = ApiClient.CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body throws, which sends the caller to onFailure with
            // the status code in the log.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            File folder = file.getParentFile();
            // Missing parent folders are created first. If mkdirs returns false, the download
            // stops before the file is opened.
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IllegalStateException("cannot make " + folder);
            }
            // This is -1 when the server sends no length, and then every report below is 0.
            long total = body.contentLength();
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates any existing file at this path, and both streams are
            // closed when the loop ends.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The product is computed as a long. For a total of 2,000,000 bytes with
                    // 1,000,000 done, this gives 50.
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // A report goes out only when the percentage changes, so at most 101 posts are
                    // made when the length is known.
                    if (progress != reported) {
                        reported = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressChanged(progress, downloadUrl);
                            }
                        });
                    }
                }
            }
            // The byte count written, which the caller passes on to onFinished.
            return done;
        }
    }
}
