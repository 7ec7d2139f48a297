/*
 * Contract for a keyboard bound to an EditText, set by type and length, that returns its
 * ciphertext and hash.
 */
package com.symetor.keyboard;

import android.widget.EditText;

public interface KeyboardInterface {

    public void bind(EditText editText);

    public void setKeyboardType(int type);

    public void setInputLength(int length);

    public String getCiphertext();

    public String getHash();
}
