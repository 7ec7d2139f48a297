/*
 * Adds no members, so implementers get only what IBaseView declares.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface PersonalView extends IBaseView {
}
