/*
 * Extends IBaseView with two callbacks, each receiving a pair of text strings.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface PocketChangeReflectsView extends IBaseView {

    void onChange(String text1,String text2);
     void continueSuccess(String text1,String text2);
}
