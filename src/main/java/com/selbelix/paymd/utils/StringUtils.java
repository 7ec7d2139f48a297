package com.selbelix.paymd.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * True for an http, https or ftp address (a scanned code that is a web page).
     */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }
}
