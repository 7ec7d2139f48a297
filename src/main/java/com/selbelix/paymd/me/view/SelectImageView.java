/*
 * Extends IBaseView with two success callbacks, one receiving a ServerInfoResult for file server
 * info and the other an UpdateUserInfoResult.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.ServerInfoResult;
import com.selbelix.paymd.bean.UpdateUserInfoResult;

public interface SelectImageView extends IBaseView {

	void getFileServerInfoSuccess(ServerInfoResult bean);

	void updateUserInfoSuccess(UpdateUserInfoResult bean);

}
