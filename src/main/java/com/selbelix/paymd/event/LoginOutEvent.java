package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   : 退出登录的event
 * </pre>
 */
public class LoginOutEvent {
}
