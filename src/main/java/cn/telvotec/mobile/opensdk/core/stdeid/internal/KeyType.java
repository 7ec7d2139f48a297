/*
 * Two key usages, signing and key exchange; the constants carry no stored values.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum KeyType {
	TEID_SIGN,
	TEID_KEY_EXCHANGE;
}
