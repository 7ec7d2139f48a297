/*
 * Plain stand-in for the SwiftPass payment SDK's MainApplication (com.switfpass.pay is not served by any
 * registry): the trade types the app hands to PayPlugin.
 */
package com.switfpass.pay;

public class MainApplication {

    public static final String WX_APP_TYPE = "wx_app";
    public static final String PAY_NEW_ZFB_WAP = "zfb_wap";
}
