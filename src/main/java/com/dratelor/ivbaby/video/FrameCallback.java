/*
 * Callback that GLFrameRenderer runs at the end of every setFrameSize call.
 */
package com.dratelor.ivbaby.video;

public interface FrameCallback {
    public void onFrameConfigured();
}
