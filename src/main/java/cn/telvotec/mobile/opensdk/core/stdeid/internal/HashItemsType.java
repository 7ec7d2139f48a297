/*
 * Hash algorithms as bit flags 1, 2 and 4, so several can be OR-ed into one mask; for example,
 * 0x06 means SHA-256 plus SM3.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

/**
 * 卡片支持的摘要算法(按位)
 */
public enum HashItemsType {
	TEID_SHA1(0x01),
	TEID_SHA256(0x02),
	TEID_SM3(0x04);

	private final int value;

	HashItemsType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
