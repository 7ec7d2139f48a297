/*
 * Checks the date helpers on fixed and relative inputs: compact and custom formatting, parsing
 * back to the same instant, strict pattern matching, and friendly labels worked out against the
 * current clock.
 */
package com.selbelix.paymd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Formats the moment millis before now in the pattern that friendlyTimeFormat reads, so the
     * relative tests need no fixed date.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void formatsAsCallersReadThem() {
        Date date = new GregorianCalendar(2020, Calendar.MARCH, 5, 14, 30, 7).getTime();
        assertEquals("20200305143007", DateUtils.toFullString(date));
        assertEquals("03月05日", DateUtils.toStringFormat("2020-03-05 14:30:07", "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        assertEquals(date, DateUtils.toDate("2020-03-05 14:30:07"));
        assertEquals("2020-03-05 14:30:07", DateUtils.milliSecondToStrLong(String.valueOf(date.getTime())));
    }

    @Test
    public void validDateMustBeExactlyOfTheFormat() {
        assertTrue(DateUtils.isValidDate("2020-02", "yyyy-MM"));
        assertFalse(DateUtils.isValidDate("2020-13", "yyyy-MM"));
        // A one-digit month fails, so the input must match the pattern's width and not just parse.
        assertFalse(DateUtils.isValidDate("2020-2", "yyyy-MM"));
    }

    @Test
    public void friendlyTimeCountsBackFromNow() {
        // Exactly 24 hours back must read as 昨天.
        assertEquals("昨天", DateUtils.friendlyTimeFormat(ago(24 * 3600 * 1000L)));
        String old = ago(30L * 24 * 3600 * 1000);
        // Thirty days back gets no relative label: only the first 10 characters, the yyyy-MM-dd
        // date, come back.
        assertEquals(old.substring(0, 10), DateUtils.friendlyTimeFormat(old));
    }
}
