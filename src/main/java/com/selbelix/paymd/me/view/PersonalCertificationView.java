/*
 * Extends IBaseView with one callback that hands the implementer a RealNameResult.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.RealNameResult;

public interface PersonalCertificationView extends IBaseView {

    void onPresoncalResult(RealNameResult bean);
}
