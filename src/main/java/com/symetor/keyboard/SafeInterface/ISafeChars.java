package com.symetor.keyboard.SafeInterface;

/**
 * Buffer of individually encrypted characters that is later encrypted as one password.
 */
public interface ISafeChars {
	/**
	 * @param str 添加一个字符到数组中
	 */
	public void addEncryptChars(String str);
	/**
	 * @param len 删除最后一个字符
	 */
	public void deleteEncryptChars(int len);

	/**
	 * @return 返回加密后的数据
	 */
	public EncryptHashDto encryptAllText();

	/**
	 * 释放资源，设置关闭
	 */
	public void release();


}
