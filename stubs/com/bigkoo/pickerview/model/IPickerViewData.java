/*
 * Replacement for Android-PickerView's IPickerViewData (com.bigkoo:pickerview is not served by any registry):
 * an item that gives the text an options picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
