/*
 * Holds the wake-up error messages, each starting with "#code,", and parses the numeric code back
 * out of such a message.
 */
package com.didi.speechwakeup.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音唤醒错误信息
 */

public final class SpeechError {


    public static final String ERROR_WAKE_UP_INIT =  String.format("#10001, wakeUp init failed ");

    public static final String ERROR_WAKE_UP_START =  String.format("#10002, wakeUp start failed ");

    public static final String ERROR_WAKE_UP_PARAMS =  String.format("#10003, wakeUp params is error ");

    public static final String ERROR_MIC_RECORD = String.format("#20001, audioRecord start failed, maybe recording  permission is forbidden ");

    public static final String ERROR_UNKNOWN = String.format("#90001, the error is unknown ");


    /**
     * 提取通用错误码
     */
    public static int getErrorNumber(String errMsg){
        // Matches an optional "#", an optional "-", digits, optional tabs, a comma and at least
        // one more character; "#10001, wakeUp init failed " yields 10001, and text not in that
        // shape returns -1.
        Pattern pattern = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher matcher = pattern.matcher(errMsg);
        if(matcher.find())
        {
            return Math.abs(Integer.parseInt(matcher.group(1)));
        }
        return -1;
    }
}
