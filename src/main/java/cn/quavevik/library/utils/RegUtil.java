/*
 * Validates Chinese ID card numbers, by pattern and then a weighted checksum, and mobile numbers,
 * using precompiled regexes; null input returns false rather than throwing.
 */
package cn.quavevik.library.utils;

import java.util.regex.Pattern;

/**
 * @description 正则校验相关的工具类
 */
public class RegUtil {

    /**
     * 18位身份证号：17位数字本体码加1位校验码(数字或X)
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 本体码各位的加权因子(GB 11643)
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和模11的余数对应的校验码
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号(格式及末位校验码)
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < ID_WEIGHTS.length; i++) {
            // The regex has already guaranteed that positions 0 to 16 are digits. Each digit is
            // multiplied by its weight and added to the sum, and the sum mod 11 then indexes
            // ID_CHECK_CODES. For example, seventeen '1's sum to 100, and 100 % 11 = 1, so the
            // last character must be '0'.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The last character is upper-cased so that a lowercase x can match 'X'; the regex has
        // already limited it to a digit, X or x.
        return ID_CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 校验手机号
     */
    public static boolean checkPhone(String phone) {
        // The pattern also requires the second digit to be 3 to 9, so 12000000000 fails even
        // though it is 11 digits starting with 1.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
