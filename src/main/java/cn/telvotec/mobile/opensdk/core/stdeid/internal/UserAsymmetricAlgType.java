/*
 * User asymmetric algorithm choices with numeric codes 0 for default, 1 for RSA and 2 for SM2,
 * read through getValue.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

/**
 * 用户非对称算法
 */
public enum UserAsymmetricAlgType {
	TEID_USER_ASYM_ALG_DEFAULT(0),
	TEID_USER_ASYM_ALG_RSA(1),
	TEID_USER_ASYM_ALG_SM2(2);

	private final int value;

	UserAsymmetricAlgType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
