/*
 * Process-wide holder of payment settings and state, created lazily on first use through a nested
 * holder class. Callers read and write its public fields directly, so every caller shares one set
 * of values.
 */
package com.selbelix.paymd.bean;

import com.selbelix.paymd.wxapi.WXPayEntryActivity;

public class YunObject {

    public String wxAppId = null;
    public String currentChannel = null;
    public WXPayEntryActivity yunWxHandler = null;
    public int wxErrCode = -10;
    public String qpayScheme = null;

    private YunObject() {

    }

    public static YunObject getInstance() {
        return YunObjectHolder.INSTANCE;
    }

    /**
     * The JVM initialises this nested class only on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class YunObjectHolder {
        private static final YunObject INSTANCE = new YunObject();
    }
}
