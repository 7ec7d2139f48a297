package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :收银台绑卡的event
 * </pre>
 */
public class CashierBankCardChangedEvent {
}
