/*
 * Immutable wrapper for one hex string field; getValue returns it unchanged.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片应答中的一个字段值(16进制)
 */
public class RandomMode {
	private final String value;

	public RandomMode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
