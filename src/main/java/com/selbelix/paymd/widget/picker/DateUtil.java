/*
 * Static date helpers for the picker; formatting and the current year use the default time zone.
 */
package com.selbelix.paymd.widget.picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器用到的日期工具
 */
public class DateUtil {

    /**
     * 取出日期字符串中的各段数字，如 "2024-03" 得到 [2024, 3]，"2024-03-05" 得到 [2024, 3, 5]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Splitting on runs of non-digits can leave an empty first part: "/2024/03" gives "",
        // "2024" and "03", and the length check drops the empty one. A null date throws, and a
        // digit run too long for an int makes parseInt throw NumberFormatException.
        for (String part : date.split("\\D+")) {
            if (part.length() > 0) {
                list.add(Integer.parseInt(part));
            }
        }
        return list;
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天，格式 yyyy-MM-dd
     */
    public static String getToday() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
