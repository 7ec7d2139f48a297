package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   : 更新消息通知的event
 * </pre>
 */
public class UpdateMessageEvent {
}
