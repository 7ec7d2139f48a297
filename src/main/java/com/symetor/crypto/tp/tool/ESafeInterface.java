/*
 * Contract for a crypto helper: string-in, string-out encrypt and decrypt pairs for tran, local
 * and jump, an HMAC, a device tag that may throw, a verify check, and identity getters.
 */
package com.symetor.crypto.tp.tool;

public interface ESafeInterface {

    String calc_HMAC(String srcString);

    String tranEncrypt(String srcStr);

    String tranDecrypt(String srcStr);

    String localEncrypt(String srcStr);

    String localDecrypt(String srcStr);

    String jumpEncrypt(String srcStr);

    String jumpDecrypt(String srcStr);

    String getDeviceTag() throws Exception;

    boolean verify();

    String getVersion();

    String getMP_CODE();

    String getAPP_NAME();

    String getSYS_CODE();
}
