package com.selbelix.paymd.bean;

/**
 * 修改用户信息结果
 */
public class UpdateUserInfoResult extends Result {
}
