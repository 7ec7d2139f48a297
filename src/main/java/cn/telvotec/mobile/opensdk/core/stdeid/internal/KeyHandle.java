/*
 * Mutable pair of an owning object and a numeric key ID.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

/**
 * 卡内密钥条目：所属对象和密钥号
 */
public class KeyHandle {
	public Object owner;
	public long id;
}
