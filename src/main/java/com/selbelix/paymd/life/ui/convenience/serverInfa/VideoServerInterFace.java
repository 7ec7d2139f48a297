package com.selbelix.paymd.life.ui.convenience.serverInfa;

/**
 * Synchronous calls to the server; each returns the server's JSON reply as text.
 */
public interface VideoServerInterFace {
    String getVideoMonthCardProcess();
    String getVideoFeeProcess(String videoSiteId);
}
