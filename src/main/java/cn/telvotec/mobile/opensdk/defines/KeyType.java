/*
 * Immutable wrapper for the key-type hex string from a card reply.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片应答中的密钥类型字段(16进制)
 */
public class KeyType {
	private final String value;

	public KeyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
