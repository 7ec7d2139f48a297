/*
 * Two byte-order choices; the constants carry no stored values.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum EndianType {
	TEID_LITTLE_ORDER,
	TEID_BIG_ORDER;
}
