package com.brivono.facelib.impl;

/**
 * describe：活体检测返回的一帧人脸信息
 */
public class faceInfo {
}
