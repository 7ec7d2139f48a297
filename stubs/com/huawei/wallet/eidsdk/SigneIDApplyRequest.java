/*
 * Stand-in for the Huawei Wallet eID client's data class SigneIDApplyRequest (not served): its fields with
 * the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class SigneIDApplyRequest {
    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
