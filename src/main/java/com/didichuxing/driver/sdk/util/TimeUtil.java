package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.didichuxing.driver.config.ServerConfigAccess;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。Local times are in milliseconds unless the name says seconds; the server time adds the
 * offset kept by ServerConfigAccess (in seconds).
 */
public final class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() { return now(); }
    public static long getCurrentTime() { return now(); }
    public static long getCurrentTimeMillis() { return now(); }
    public static long getTimestamp() { return now(); }
    public static long getCurrentTimestamp() { return now(); }
    public static long currentTime() { return now(); }
    public static long getLocalTime() { return now(); }

    public static long currentSeconds() { return now() / 1000; }
    public static long nowInSeconds() { return currentSeconds(); }
    public static long currentTimeSeconds() { return currentSeconds(); }
    public static long getCurrentSeconds() { return currentSeconds(); }

    /** Local utc time in seconds. */
    public static long getUtcTime() {
        return currentSeconds();
    }

    /** Server time in milliseconds: local time plus the server offset. */
    public static long getServerTime() {
        long offset = 0;
        try {
            offset = ServerConfigAccess.getInstance().getServerTimeOffset();
        } catch (RuntimeException ignored) {
            // config not ready yet
        }
        return now() + offset * 1000;
    }

    public static long getServerTimeSeconds() {
        return getServerTime() / 1000;
    }

    public static long serverTimeInSeconds() {
        return getServerTimeSeconds();
    }

    /** Offset of the default time zone from UTC in minutes, as text ("480"). */
    public static String getTimeZoneMinutes() {
        return String.valueOf(TimeZone.getDefault().getOffset(now()) / 60000);
    }

    public static String getUtcOffset() {
        return getTimeZoneMinutes();
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(now(), pattern);
    }

    /** Date and time in the user's 12/24 hour setting; today shows only the time. */
    public static String formatTime(Context context, long millis) {
        boolean is24 = context == null || DateFormat.is24HourFormat(context);
        String timePattern = is24 ? "HH:mm" : "hh:mm a";
        if (daysBetween(now(), millis) == 0) {
            return formatTime(millis, timePattern);
        }
        return formatTime(millis, "MM-dd " + timePattern);
    }

    /** {hour, minute} of the given time. */
    public static int[] toHourMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /** Compares two times at minute precision: -1, 0 or 1. */
    public static int compareTimes(long a, long b) {
        long ma = a / 60000;
        long mb = b / 60000;
        return ma < mb ? -1 : (ma == mb ? 0 : 1);
    }

    /** Drops seconds and milliseconds. */
    public static long normalizeTime(long millis) {
        return millis / 60000 * 60000;
    }

    /** Calendar days from the day of "from" to the day of "to". */
    public static int daysBetween(long from, long to) {
        return (int) ((startOfDay(to) - startOfDay(from)) / DAY);
    }

    /** Whether "time" falls within "days" calendar days starting at the day of "from". */
    public static boolean isWithinDays(long from, long time, int days) {
        int d = daysBetween(from, time);
        return d >= 0 && d < days;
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
}
