package com.selbelix.paymd.constant;

/**
 * 支付助手消息的资金操作类型（operateState）：0 消费，1 退款，2 充值，3 提现
 */
public enum OperateState {
    CONSUME("0"), // 消费
    REFUNDS("1"), // 退款
    RECHARGE("2"), // 充值
    WITHDRAW("3"); // 提现

    private String type;

    OperateState(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
