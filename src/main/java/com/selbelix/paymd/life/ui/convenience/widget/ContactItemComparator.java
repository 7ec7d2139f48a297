/*
 * Sorts contact items by their index string in natural String order. If either item's index is
 * null, the result is -1, which places lhs first.
 */
package com.selbelix.paymd.life.ui.convenience.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {
	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
		if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null) {
			return -1;
		}

		return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
	}
}
