/*
 * Wraps phone actions: opening a URL with ACTION_VIEW, calling a number after a format check
 * through RegUtil, and hiding the soft keyboard for an input field.
 */
package cn.quavevik.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @description 手机操作相关的工具类
 */
public class PhoneUtil {

    /**
     * 打开网页
     */
    public static void openWebpage(Context context, String strURL) {
        Uri uri = Uri.parse(strURL);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phoneNumber) {
        // Dashes are removed before validation, so "010-1234-5678" is checked as "01012345678".
        String _phoneNumber = phoneNumber.replace("-", "");
        if (RegUtil.checkPhone(_phoneNumber)) {
            // ACTION_CALL places the call directly rather than only opening the dialler.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + _phoneNumber));
            context.startActivity(callIntent);
        } else {
            // A number that fails the check is not called; the user sees a toast instead.
            ToastUtil.showToast("电话号码错误");
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Context context, EditText view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
