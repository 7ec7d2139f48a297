/*
 * Output holder for the signing algorithm and the raw signature bytes, both null until set.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

/**
 * 签名结果：签名算法和签名值
 */
public class SignResult {
	public TeIDSignAlg alg;
	public byte[] data;
}
