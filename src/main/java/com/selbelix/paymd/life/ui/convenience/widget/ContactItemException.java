/*
 * Checked exception for contact item errors, built with or without a message.
 */
package com.selbelix.paymd.life.ui.convenience.widget;

public class ContactItemException extends Exception {
	public ContactItemException() {
		super();
	}

	public ContactItemException(String msg) {
		super(msg);
	}
}
