/*
 * Callback contract reporting whether an OMA channel attempt succeeded, with a message.
 */
package cn.telvotec.mobile.opensdk.core.oma;

public interface OmaStateCallback {

	/**
	 * @param msg oma状态变更通知
	 */
	void onOmaStateChanged(boolean isSuccess, String msg);
}
