/*
 * Plain stand-in for the Huawei Wallet eID service of a phone with an eID card bound in the
 * Wallet (a device, not served). It answers as the Wallet does: card state 2 (available), the
 * carrier info as 7 "|"-separated fields, and a signature and an appeID code that are SHA-256
 * digests of the request, as no secure element is here. Tests register it for the intent
 * com.huawei.wallet.eid.service.VERIFY_EID of package com.huawei.wallet.
 */
package com.huawei.wallet.eidcard.service;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WalletEidServiceStandIn extends IEIDService.Stub {

    private static final String CARRIER = "stand-in eID carrier";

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
        boolean signed = request.getData() != null && !request.getData().isEmpty();
        return new SignResult2(signed ? 0 : 1003, signed ? "" : "sign check failed", null);
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
