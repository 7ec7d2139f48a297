package com.lorvatro.verifiedsdk.dto;

/**
 * 手机号是否已注册（其回调未被使用，不读取任何字段）
 */
public class CheckPhoneHasRegist {
}
