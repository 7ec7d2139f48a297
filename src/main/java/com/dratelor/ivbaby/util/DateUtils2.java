/*
 * Compares and formats times given as strings: full timestamps against the current time shifted by
 * an offset, clock times of day as plain integers, and calendar days parsed as yyyy-MM-dd. Parsing
 * uses ParsePosition, so bad input yields null rather than an exception, and each method maps that
 * null to its own sentinel.
 */
package com.dratelor.ivbaby.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {
  /**
   *
   * @param timeOffset  时间偏移
   * @return 1-大于，2-大于等于，0-中间，-1-未知
   */
  public static int compareTimeWithOffset(String deviceUserTime, String deviceAddTime, long timeOffset, String pattern) {
    int result = 0;
    SimpleDateFormat format = new SimpleDateFormat(pattern);

    Date deviceUserFixedTime = format.parse(deviceUserTime, new ParsePosition(0));
    Date deviceAddTimeFixedTime = format.parse(deviceAddTime, new ParsePosition(0));
    Date now = new Date();

    if (deviceUserFixedTime == null || deviceAddTimeFixedTime == null) {
      result = -1;
    } else {
      Long deviceUserFixedTimestampl = deviceUserFixedTime.getTime();
      Long deviceAddTimestampl = deviceAddTimeFixedTime.getTime();
      Long localTimeMills = now.getTime();

      // timeOffset is added to the local clock to estimate the device's clock, e.g. a device 60000
      // ms ahead gives now + 60000. The result is 1 when that estimate is before deviceUserTime,
      // otherwise 2 once it reaches deviceAddTime, otherwise 0 inside the window.
      Long deviceTimeMills = localTimeMills + timeOffset;
      if (deviceUserFixedTimestampl > deviceTimeMills
              || deviceTimeMills >= deviceAddTimestampl) {
        if (deviceUserFixedTimestampl > deviceTimeMills) {
          result = 1;
        } else if (deviceTimeMills >= deviceAddTimestampl) {
          result = 2;
        }
      } else {
        result = 0;
      }
    }
    return result;
  }

  public static int compareTimeOfDay(String deviceUserTime, String deviceAddTime, String localTime, String pattern) {
    try {
      // Colons are dropped so clock strings compare as numbers: "08:00", "18:00" and a local
      // "12:30" become 800, 1800 and 1230, which falls in the window and returns 0. -1 is returned
      // only when a string is not numeric after stripping.
      int a = Integer.valueOf(deviceUserTime.replaceAll(":", ""));
      int b = Integer.valueOf(deviceAddTime.replaceAll(":", ""));
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      int c = Integer.valueOf(localTime.replaceAll(":", ""));
      if (a > c) {
        return 1;
      } else if (a <= c && c < b) {
        return 0;
      } else if (c >= b) {
        return 2;
      }
    } catch (NumberFormatException e) {
    }
    return -1;
  }

  public static String formatTime(long milliseconds, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    String result = null;
    result = format.format(new Date(milliseconds));
    result = result == null ? "" : result;
    return result;
  }

  /**
   * @return 当前日期时间 yyyy-MM-dd HH:mm:ss
   */
  public String getCurrentDate() {
    return formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * @return 今天 yyyy-MM-dd
   */
  public String getToday() {
    return formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
  }

  /**
   * 按 yyyy-MM-dd 比较（之后的内容忽略）：later 比 earlier 晚的天数，无法解析时为 0
   */
  public int daysBetween(String later, String earlier) {
    Date a = parseDay(later);
    Date b = parseDay(earlier);
    if (a == null || b == null) {
      return 0;
    }
    // Rounding to whole days absorbs an hour gained or lost across a daylight-saving change, where
    // the millisecond gap between two midnights is 23 or 25 hours.
    return (int) Math.round((a.getTime() - b.getTime()) / 86400000d);
  }

  /**
   * 按 yyyy-MM-dd 比较：first 晚于 second 为 1，同一天为 0，早于为 -1；无法解析时为 -2
   */
  public int compareDates(String first, String second) {
    Date a = parseDay(first);
    Date b = parseDay(second);
    if (a == null || b == null) {
      return -2;
    }
    return Integer.signum(a.compareTo(b));
  }

  private static Date parseDay(String day) {
    return day == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(day, new ParsePosition(0));
  }
}
