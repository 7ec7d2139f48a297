// Stand-in for the secure keyboard SDK's Keyboard (not served): shows the SDK's LetterKeyBoardView under the bound
// EditText, keeps each typed character only as eSafeLib ciphertext (SafeChars) and shows a '*' for it; type 2 takes
// digits only; the ciphertext comes from SafeChars, the hash is eSafeLib's HMAC of the typed text.
package com.symetor.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.symetor.crypto.tp.tool.ESafeInterface;
import com.symetor.crypto.tp.tool.eSafeLib;
import com.symetor.keyboard.SafeInterface.EncryptHashDto;
import com.symetor.keyboard.SafeInterface.SafeChars;
import com.symetor.keyboard.keys.Key;
import com.symetor.keyboard.view.LetterKeyBoardView;

public class Keyboard implements KeyboardInterface {
    private static final int KEYCODE_SPACE = 62;
    private static final int KEYCODE_DELETE = 67;
    private static final int TYPE_NUMBER = 2;

    private final ESafeInterface eSafe;
    private final SafeChars safeChars;
    private final LetterKeyBoardView keyBoardView;
    private PopupWindow popupWindow;
    private EditText editText;
    private int keyboardType = 1;
    private int inputLength = SafeChars.maxlen;
    private int count;
    private String hash;

    public Keyboard(Context context, ESafeInterface eSafeInterface) {
        eSafe = eSafeInterface;
        safeChars = new SafeChars((eSafeLib) eSafeInterface);
        KeyBoardViewMain.mDm = context.getResources().getDisplayMetrics();
        keyBoardView = new LetterKeyBoardView(context);
        keyBoardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return press((Key) v, keyCode);
            }
        });
    }

    private boolean press(Key key, int keyCode) {
        if (keyCode == KEYCODE_DELETE) {
            if (count > 0) {
                count--;
                safeChars.deleteEncryptChars(1);
                editText.getText().delete(count, count + 1);
            }
            return true;
        }
        String value = keyCode == KEYCODE_SPACE ? " " : key.getValue();
        if (count >= inputLength || (keyboardType == TYPE_NUMBER && !Character.isDigit(value.charAt(0)))) {
            return false;
        }
        safeChars.addEncryptChars(value);
        count++;
        hash = null;
        editText.append("*");
        return true;
    }

    @Override
    public void bind(EditText editText) {
        this.editText = editText;
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    private void show() {
        if (popupWindow == null) {
            int height = (int) (220 * KeyBoardViewMain.mDm.density);
            popupWindow = new PopupWindow(keyBoardView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setKeyboardType(int type) {
        keyboardType = type;
    }

    @Override
    public void setInputLength(int length) {
        inputLength = length;
    }

    @Override
    public String getCiphertext() {
        getHash();
        EncryptHashDto dto = safeChars.encryptAllText();
        return dto.getCiphertext();
    }

    @Override
    public String getHash() {
        if (hash == null && count > 0) {
            hash = eSafe.calc_HMAC(safeChars.regetPlainChars());
        }
        return hash;
    }
}
