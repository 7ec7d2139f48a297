/*
 * Stand-in for the Huawei Wallet eID client's data class AppeIDCodeAuthRequest (not served): its fields with
 * the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class AppeIDCodeAuthRequest {
    private String serviceId;
    private String authData;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAuthData() {
        return authData;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }
}
