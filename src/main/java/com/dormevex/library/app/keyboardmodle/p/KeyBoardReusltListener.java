/*
 * Adds two callbacks, one taking a boolean flag, to the password-result callback.
 */
package com.dormevex.library.app.keyboardmodle.p;

public  interface  KeyBoardReusltListener extends  BaseKeyBoardReusltListener {
	     void  next(boolean isCarsVisualization);
	     void  OnclonePwdListener();
}
