package com.selbelix.paymd.event;

/**
 * 提现成功后，需要更新该数据的事件
 */
public class WithdrawSuccessEvent {
}
