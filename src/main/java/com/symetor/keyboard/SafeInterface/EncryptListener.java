package com.symetor.keyboard.SafeInterface;

/**
 * Callback invoked once encryption has finished, receiving the result object.
 */
public interface EncryptListener {
	/**
	 *结束加密后的动作
	 * @param dto 返回结果
	 */
	public void postEncrypt(KeyboardCipher dto);

}
