/*
 * Two padding variants, identified only by constant and ordinal.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum PaddingType {
	TEID_PADDING_TYPE_1,
	TEID_PADDING_TYPE_2;
}
