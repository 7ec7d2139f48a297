/*
 * Mutable pair of the hash algorithm used and the digest bytes.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 摘要结果：算法和摘要值
 */
public class HashResult {
	public HashAlg alg;
	public byte[] data;
}
