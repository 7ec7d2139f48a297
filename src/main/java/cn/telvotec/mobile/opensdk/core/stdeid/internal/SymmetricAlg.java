/*
 * Five symmetric algorithm identifiers with no stored codes; their ordinals follow declaration
 * order.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum SymmetricAlg {
	TEID_ALG_0XFF,
	TEID_ALG_DES,
	TEID_ALG_TDES,
	TEID_ALG_TDES_192,
	TEID_ALG_SSF33;
}
