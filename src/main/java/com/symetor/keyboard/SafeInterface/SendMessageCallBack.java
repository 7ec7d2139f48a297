package com.symetor.keyboard.SafeInterface;

/**
 * Outlet for key presses: text keys, function key codes and shift toggles.
 */
public interface SendMessageCallBack {
	public void sendText(String value);
	public void sendFun(String keycode);
	public void sendshift();
}
