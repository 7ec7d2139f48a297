package com.lorvatro.verifiedsdk.dto;

/**
 * 身份证信息（其回调未被使用，不读取任何字段）
 */
public class IDCardDTO {
}
