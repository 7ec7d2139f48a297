/*
 * Contract for contact list items: getItemForIndex supplies the key that ContactItemComparator
 * sorts on, and getDisplayInfo is a second String accessor.
 */
package com.selbelix.paymd.life.ui.convenience.widget;

public interface ContactItemInterface {
	public String getItemForIndex();

	public String getDisplayInfo();
}
