package com.selbelix.paymd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selbelix.paymd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.9.2";
  public static final String API_BASE_URL = "https://service.example:9081/citizencard-web/";
  public static final String FINANCE_BASE_URL = "https://finance.example/";
  public static final String MY_LIBRARY = "libraryPage/src/page/myReadList.html";
  public static final String LIBRARY = "libraryPage/src/page/libraryList.html";
  public static final boolean release = true;
  public static final String SUPPORT_BANK_CARD_URL = "http://203.0.113.10:8101/banking-fsbp-web/bank/channelBank.html";
  public static final String V_JIFEN = "http://203.0.113.11:8087/wf/index.html";
  public static final String V_JING = "https://passport.example/splc/passportnew/";
  public static final String WUBAN = "http://203.0.113.12:8888/wuban-web/#/m/home";
}
