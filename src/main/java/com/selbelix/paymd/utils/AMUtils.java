package com.selbelix.paymd.utils;

import java.util.regex.Pattern;

public class AMUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A login password: 6 to 16 letters and digits with at least one of each.
     */
    public static boolean isMatchLoginPassword(String password) {
        return password != null && LOGIN_PASSWORD.matcher(password).matches();
    }
}
