package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   : 用户状态由：无支付密码变为有支付状态需要更新一些逻辑
 * </pre>
 */
public class UserSetTxpasswordChangedEvent {
}
