/*
 * Two public flags filled by a card check: readiness and the check result.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片状态：是否就绪(在位且可用)，检测结果
 */
public class CardState {
	public boolean ready;
	public boolean result;
}
