/*
 * Names the bill-filter trade types by wrapping PayOrderType.TranType. getType and getDesc
 * delegate to the wrapped constant, so changing a code or label there changes it here too.
 */
package com.selbelix.paymd.constant;

/**
 * 账单筛选的交易类型。代码和名称取自账单交易类型表 PayOrderType.TranType，两处不会不一致。
 */
public enum TradeType {
    ALL(PayOrderType.TranType.ALL),
    PAY(PayOrderType.TranType.PAY),
    REFUND(PayOrderType.TranType.REFUND);

    private PayOrderType.TranType tranType;

    TradeType(PayOrderType.TranType tranType) {
        this.tranType = tranType;
    }

    public String getType() {
        return tranType.getType();
    }

    public String getDesc() {
        return tranType.getDesc();
    }
}
