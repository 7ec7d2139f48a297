/*
 * Callback that receives the password string a keyboard screen produced.
 */
package com.dormevex.library.app.keyboardmodle.p;

public  interface  BaseKeyBoardReusltListener {
	 void  resultPwd(String pwd);
}
