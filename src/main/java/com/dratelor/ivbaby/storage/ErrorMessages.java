/*
 * Maps numeric result codes from login and data requests to Chinese messages for the user, always
 * appending the code in parentheses so it stays visible.
 */
package com.dratelor.ivbaby.storage;

public class ErrorMessages {

    public static String getErrorMessage(int errorCode) {
        String errorMessage;
        // Some codes share one text, -3 with -4 and -8 with -10. Any code not listed falls to the
        // default unknown-error text.
        switch (errorCode) {
            case 0:
                errorMessage = "登录成功";
                break;
            case 3:
                errorMessage = "用户不存在";
                break;
            case 4:
                errorMessage = "密码错误";
                break;
            case 8:
                errorMessage = "用户已经激活";
                break;
            case 9:
                errorMessage = "用户没有激活";
                break;
            case 6:
                errorMessage = "暂无数据，请稍候重试";
                break;
            case -1:
                errorMessage = "数据请求失败,稍候重试";
                break;
            case -3:
                errorMessage = "内部服务器错误";
                break;
            case -4:
                errorMessage = "内部服务器错误";
                break;
            case -9:
                errorMessage = "请求错误";
                break;
            case -6:
                errorMessage = "连接服务器错误";
                break;
            case -7:
                errorMessage = "无法连接服务器";
                break;
            case -5:
                errorMessage = "请求超时,请检查网络设置";
                break;
            case 5:
                errorMessage = "登录超时,请重新登录";
                break;
            case 7:
                errorMessage = "断开与服务器的连接";
                break;
            case -8:
                errorMessage = "数据不合法";
                break;
            case -10:
                errorMessage = "数据不合法";
                break;
            case -11:
                errorMessage = "流类型不正确";
                break;
            default:
                errorMessage = "未知错误";
                break;
        }
        // The code is appended even for code 0's success text: getErrorMessage(4) returns
        // "密码错误(4)" and getErrorMessage(99) returns "未知错误(99)".
        errorMessage = errorMessage + "(" + errorCode + ")";
        return errorMessage;
    }


}
