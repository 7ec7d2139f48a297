package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片状态：是否在位，是否就绪，检测结果
 */
public class CardState {
	public boolean present;
	public boolean ready;
	public boolean result;
}
