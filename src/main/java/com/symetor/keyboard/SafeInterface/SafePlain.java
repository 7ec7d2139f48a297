package com.symetor.keyboard.SafeInterface;

/**
 * Receives the visibility state as a flag.
 */
public interface SafePlain {
	
	/**
	 * @param b 获取显示状态
	 */
	public void getShowState(boolean b);
}
