/*
 * Plain stand-in for the SIMalliance Open Mobile API service (a system service of the phone, not
 * served): it connects at once, on its own thread as the real binding does, and offers the
 * readers put into the phone (none, as on a phone without a reachable SIM secure element).
 */
package org.simalliance.openmobileapi;

import android.content.Context;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private volatile boolean connected;

    public SEService(Context context, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connected = true;
                callBack.serviceConnected(SEService.this);
            }
        }).start();
    }

    public boolean isConnected() {
        return connected;
    }

    /** The secure-element readers of the phone. */
    public static final java.util.List<Reader> READERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Reader[] getReaders() {
        return READERS.toArray(new Reader[0]);
    }

    public void shutdown() {
        connected = false;
    }
}
