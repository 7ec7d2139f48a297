package com.lorvatro.verifiedsdk.dto;

/**
 * 照片比对结果（其回调未被使用，不读取任何字段）
 */
public class ComparePhotoDTO {
}
