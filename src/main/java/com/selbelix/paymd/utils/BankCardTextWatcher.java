/*
 * Regroups the text of a bound EditText after each edit into blocks of four characters separated
 * by single spaces. It also puts the cursor back after the same non-space character it followed
 * before. bind gives each field its own watcher. Only afterTextChanged does any work, and the
 * formatting flag stops the watcher's own replace from formatting the text a second time.
 */
package com.selbelix.paymd.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入框：输入时每 4 位数字后自动加空格，如 "6222020012345678" 显示为 "6222 0200 1234 5678"。
 * 取值时需去掉空格。
 */
public class BankCardTextWatcher implements TextWatcher {

    private EditText editText;
    /**
     * Set while this watcher rewrites the text, so the nested afterTextChanged call that replace
     * triggers returns at once.
     */
    private boolean formatting = false;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        // 光标前的数字个数，格式化后光标仍落在同一个数字之后
        int cursor = editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                digitsBeforeCursor++;
            }
        }
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            // Example: "62220" with the cursor at the end has 5 characters before it; at i=4 a
            // space goes in first, so newCursor becomes 6, just after "6222 0".
            if (i + 1 == digitsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        // Text that is already grouped is left alone, and the cursor does not move.
        if (formatted.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        // Clamped to the text length. newCursor stays 0 when no character came before the cursor.
        editText.setSelection(Math.min(newCursor, editText.getText().length()));
    }
}
