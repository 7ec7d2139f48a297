/*
 * Abstract channel contract: send a hex APDU with transmitHexData, read its hex reply through
 * receiveData, and release resources with close.
 */
package cn.telvotec.mobile.opensdk.core.oma.channel;

/**
 * OMA通道：发送16进制APDU，读取16进制响应(含状态字)
 */
public abstract class OmaChannel {

	/**
	 * @return 发送是否成功
	 */
	public abstract boolean transmitHexData(String hexData);

	/**
	 * @return 最近一次发送的响应
	 */
	public abstract String receiveData();

	public abstract void close();
}
