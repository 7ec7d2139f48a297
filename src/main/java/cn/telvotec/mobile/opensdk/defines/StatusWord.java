/*
 * Immutable hex-string wrapper. isValid is true only for a non-null, non-empty string of hex
 * digits; for example, "9000" is valid and "" is not.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片应答中的一个字段值(16进制)，读到时有效
 */
public class StatusWord {
	private final String value;

	public StatusWord(String value) {
		this.value = value;
	}

	public boolean isValid() {
		return value != null && value.matches("[0-9A-Fa-f]+");
	}

	@Override
	public String toString() {
		return value;
	}
}
