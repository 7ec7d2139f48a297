/*
 * View contract for reporting an error code and message and for toggling progress.
 */
package com.selbelix.paymd.base;

public interface IBaseView {

	void showErrorMsg(String resCode, String resMsg);
	
	void showProgress();

	void hideProgress();
}
