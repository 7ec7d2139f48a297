package com.selbelix.paymd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String FULL_FORMAT = "yyyyMMddHHmmss";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The request timestamp, e.g. 20200305143000.
     */
    public static String toFullString(Date date) {
        return new SimpleDateFormat(FULL_FORMAT).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse.
     */
    public static Date toDate(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toStringFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Rewrites a date from one format to another, e.g. "2020-03-05 14:30:00" to "03月05日"; text
     * that does not parse is returned as it is.
     */
    public static String toStringFormat(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Milliseconds since 1970 (as text) to "yyyy-MM-dd HH:mm:ss".
     */
    public static String milliSecondToStrLong(String milliSecond) {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date(Long.parseLong(milliSecond)));
    }

    /**
     * True when date is exactly a valid date of the format, e.g. "2020-02" for "yyyy-MM" but not
     * "2020-13" or "2020-2x".
     */
    public static boolean isValidDate(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setLenient(false);
        try {
            return date.equals(dateFormat.format(dateFormat.parse(date)));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time told relative to now: 刚刚, N分钟前, N小时前 (same day), 昨天,
     * 前天, N天前 (up to 10 days), else the date "yyyy-MM-dd". Text that does not parse is
     * returned as it is.
     */
    public static String friendlyTimeFormat(String dateTime) {
        Date time = toDate(dateTime);
        if (time == null) {
            return dateTime;
        }
        long now = System.currentTimeMillis();
        long minutes = (now - time.getTime()) / 60000;
        long days = Math.round((startOfDay(now) - startOfDay(time.getTime())) / 86400000d);
        if (minutes < 0 || days > 10) {
            return new SimpleDateFormat("yyyy-MM-dd").format(time);
        } else if (days == 0) {
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            }
            return minutes / 60 + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        }
        return days + "天前";
    }

    private static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
