/*
 * Serializable, so it can be passed in a Bundle. token_id keeps the reply's underscored name, and
 * status is compared as a string.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * 下单结果里收款方（第三方支付）的订单，status 为 "0" 时 token_id 可用
 */
public class PayeeOrder implements Serializable {

    private String status;
    private String token_id;

    public String getStatus() {
        return status;
    }

    public String getToken_id() {
        return token_id;
    }
}
