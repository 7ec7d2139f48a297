package com.selbelix.paymd.event;

/**
 * 绑定银行卡/变更银行卡后，需要更新该数据的事件
 */
public class WithdrawBankCardChangedEvent {
}
