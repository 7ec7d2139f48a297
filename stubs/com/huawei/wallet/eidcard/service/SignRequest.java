/*
 * Stand-in for the Huawei Wallet eID service's request parcel (not served): a service id and data.
 */
package com.huawei.wallet.eidcard.service;

public class SignRequest {
    private final String serviceId;
    private final String data;

    public SignRequest(String serviceId, String data) {
        this.serviceId = serviceId;
        this.data = data;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getData() {
        return data;
    }
}
