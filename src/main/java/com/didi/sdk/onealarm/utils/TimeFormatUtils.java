/*
 * Formats a millisecond duration as hours, minutes and seconds, each at least two digits, joined
 * by colons.
 */
package com.didi.sdk.onealarm.utils;

public class TimeFormatUtils {
    public static String formatDuration(long durationTime) {
        // durationTime 为毫秒数，输出 时:分:秒
        long day = durationTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long hour = durationTime % (1000 * 60 * 60) / (1000 * 60 );
        long minute = durationTime % (1000 * 60) / 1000;
        return toTwoDigitNum(day) + ":" + toTwoDigitNum(hour) + ":" + toTwoDigitNum(minute);
    }

    private static String toTwoDigitNum(long number) {
        if (number >= 0 && number <=9) {
            return "0" + number;
        }else {
            return  number + "";
        }
    }
}
