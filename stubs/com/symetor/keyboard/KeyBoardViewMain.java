// Stand-in for the secure keyboard SDK's KeyBoardViewMain (not served): holds the display metrics the key views size themselves by.
package com.symetor.keyboard;

import android.util.DisplayMetrics;

public class KeyBoardViewMain {
    public static DisplayMetrics mDm;
}
