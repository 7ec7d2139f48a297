/*
 * Contract for a password keyboard: the View methods each build a screen for one entry step, plus
 * clearing the input and hiding.
 */
package com.dormevex.library.app.keyboardmodle.p;

import android.content.Context;
import android.view.View;

public  interface KeyBoardInterface {
	  View BindBankPwd();
	  View setTransactionNext();
	  View setTransactionFinish();
	  View updataPwd();
	  View updataPwdFinish();
	  View updateNewPwd();
	  View updataTranePwd();
	  View checkPwd();
	  /**
	   * The only builder that takes a Context from its caller.
	   */
	  View checkChangePwd(Context context);
	  void  cleanPwd();
	  void hide();
}
