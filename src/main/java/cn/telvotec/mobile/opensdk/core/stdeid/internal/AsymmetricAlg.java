/*
 * Asymmetric key algorithms, each with a bit-flag index (0, 1, 2, 4, 8) and that same number as a
 * two-digit string.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum AsymmetricAlg {
	TEID_ALG_AUTO(0, "00"),
	TEID_ALG_RSA1024(1, "01"),
	TEID_ALG_RSA1280(2, "02"),
	TEID_ALG_RSA2048(4, "04"),
	TEID_ALG_SM2(8, "08");

	AsymmetricAlg(int index, String val) {
		setIndex(index);
		setValue(val);
	}
	
	private int index;
	private void setIndex(int value) {
		index = value;
	}
	public int getIndex() {return index;}
	
	private String value;
	private void setValue(String str) {
		value = str;
	}
	public String getValue() {return value;}
}
