/*
 * Output holder for the remaining retry count and the lock flag, which default to 0 and false.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

/**
 * PIN校验结果：剩余重试次数，是否已锁定
 */
public class PinResult {
	public int retryNum;
	public boolean isLock;
}
