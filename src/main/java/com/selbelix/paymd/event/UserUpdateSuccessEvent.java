package com.selbelix.paymd.event;

/**
 * 用户更新成功，需要更新缓存中用户信息
 */

public class UserUpdateSuccessEvent {
}
