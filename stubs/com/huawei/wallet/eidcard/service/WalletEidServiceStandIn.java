/*
 * Plain stand-in for the Huawei Wallet eID service of a phone with an eID card bound in the
 * Wallet (a device, not served). It answers as the Wallet does: card state 2 (available), the
 * carrier info as 7 "|"-separated fields, and a signature and an appeID code that are SHA-256
 * digests of the request, as no secure element is here; a sign packet's check accepts only a signature
 * (signData) it handed out. Tests register it for the intent
 * com.huawei.wallet.eid.service.VERIFY_EID of package com.huawei.wallet.
 */
package com.huawei.wallet.eidcard.service;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WalletEidServiceStandIn extends IEIDService.Stub {

    private static final String CARRIER = "stand-in eID carrier";

    private final Set<String> signed = ConcurrentHashMap.newKeySet();

    @Override
    public SignResult2 getEidCard() {
        return new SignResult2(0, "", "2");
    }

    @Override
    public SignResult2 encryptData(SignRequest request) {
        String idcarrier = Base64.encodeToString(CARRIER.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return new SignResult2(0, "", "StandIn|" + idcarrier + "|2|1.0|1.0|StandIn|1.0");
    }

    @Override
    public SignResult2 decryptData(SignRequest request) {
        return new SignResult2(0, "", digest(request.getServiceId() + "|" + request.getData()));
    }

    @Override
    public SignResult2 sign(SignRequest request) {
        return new SignResult2(0, "", digest(CARRIER + "|" + request.getServiceId()));
    }

    @Override
    public SignResult2 verifySign(SignRequest request) {
        String signature;
        try {
            signature = new JSONObject(String.valueOf(request.getData())).optString("signData");
        } catch (JSONException e) {
            signature = "";
        }
        boolean ours = signed.contains(signature);
        return new SignResult2(ours ? 0 : 1003, ours ? "" : "sign check failed", null);
    }

    private String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(hash, Base64.NO_WRAP);
            signed.add(signature);
            return signature;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
