/*
 * Output holder: a callee stores the reply bytes in its public data field.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * APDU响应数据(或状态字)
 */
public class ApduResponse {
	public byte[] data;
}
