/*
 * Four hash choices, including an automatic option; the constants carry no stored values.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 摘要算法
 */
public enum HashAlg {
	TEID_ALG_AUTO,
	TEID_ALG_SHA1,
	TEID_ALG_SHA256,
	TEID_ALG_SM3
}
