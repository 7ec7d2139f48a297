/*
 * Random-number lengths in bytes, 8 or 16, returned by getValue.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 随机数长度(字节)
 */
public enum RandomLen {
	TEID_LENGTH_8(8),
	TEID_LENGTH_16(16);

	private final int value;

	RandomLen(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
