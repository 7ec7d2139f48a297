/*
 * Names the transaction states of payment-assistant messages by delegating to
 * PayOrderType.BillStatsType. Each constant holds one bill status, and getType and getDesc read
 * straight through it, so the codes and labels are defined only there.
 */
package com.selbelix.paymd.constant;

/**
 * 支付助手消息的交易状态。代码和名称取自账单状态表 PayOrderType.BillStatsType，两处不会不一致。
 */
public enum State {
    PAYMENT_SUCCESS(PayOrderType.BillStatsType.PAY_SUCCESS),
    RECHARGE_SUCCESS(PayOrderType.BillStatsType.RECHARGE_SUCCESS),
    REFUNDING(PayOrderType.BillStatsType.REFUNDING),
    /**
     * The names differ between the two enums: REFUNDS_SUCCESS maps to REFUNDING_SUCCESS, and
     * WITHDRAW_APPLY_SUCCESS maps to WITHDRAWALING.
     */
    REFUNDS_SUCCESS(PayOrderType.BillStatsType.REFUNDING_SUCCESS),
    WITHDRAW_APPLY_SUCCESS(PayOrderType.BillStatsType.WITHDRAWALING),
    WITHDRAW_SUCCESS(PayOrderType.BillStatsType.WITHDRAWAL_SUCCESS);

    private PayOrderType.BillStatsType billStatsType;

    State(PayOrderType.BillStatsType billStatsType) {
        this.billStatsType = billStatsType;
    }

    public String getType() {
        return billStatsType.getType();
    }

    public String getDesc() {
        return billStatsType.getDesc();
    }
}
