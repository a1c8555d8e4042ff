package com.LansaNix.zhoa.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Picked times are written and read back with the one pattern TIME_PATTERN.
 */
public class DateUtil {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DAY_PATTERN = "yyyy-MM-dd";
    /** The form of the server's date and time text. */
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Now, in the pattern given. */
    public static String getTimeString(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String getTimeString(Calendar calendar, String pattern) {
        return format(pattern).format(calendar.getTime());
    }

    /** The server's date text in the pattern given; text that isn't a date is returned as it is. */
    public static String getTimeString(String pattern, String dateText) {
        try {
            return format(pattern).format(format(SERVER_PATTERN).parse(dateText));
        } catch (ParseException e) {
            return dateText;
        }
    }

    public static String getTimeStringByTimemillis(long millis) {
        return getTimeStringByTimemillis(millis, TIME_PATTERN);
    }

    public static String getTimeStringByTimemillis(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String getYMDByTimemillis(long millis) {
        return getTimeStringByTimemillis(millis, DAY_PATTERN);
    }

    public static long getTimeMillisByTimeString(String time) throws ParseException {
        return format(TIME_PATTERN).parse(time).getTime();
    }

    /** Whole days from start to end, counted by calendar day. */
    public static long getGapCount(long start, long end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A day of the server's text ("yyyy-MM-dd", any time after it is ignored). */
    public static Date parseDate(String text) throws ParseException {
        return format(DAY_PATTERN).parse(text);
    }
}
