/*
 * Three public-key export modes, distinguished only by constant identity and ordinal.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum ExportPublicKeyType {
	TEID_EXPORT_PUBLIC_KEY,
	TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH,
	TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH_AND_SIGH;
}
