package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片设备信息
 */
public class CardInfo {
}
