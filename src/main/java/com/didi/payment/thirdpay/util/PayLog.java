/*
 * Logging helper that writes to a LoggerFactory logger under one fixed tag. log adds the caller's
 * simple class name, method and file:line, found by walking the current stack, and also calls
 * print. debug logs the channel and text with no stack lookup.
 */
package com.didi.payment.thirdpay.util;

import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * 日志输出工具类
 */
public class PayLog {

    private static String TAG = "third_pay_log";

    //输出通道
    public static void log(String channel, String log) {
        Logger logger = LoggerFactory.getLogger(TAG);

        // Index 4 is tied to log calling getCallerInfo directly; an extra wrapper frame in between
        // would shift which frame is reported.
        StackInfo callerInfo = getCallerInfo(3 + 1);

        print(channel, log);

        logger.debug("%s %s %s",
                callerInfo.tag,
                log,
                callerInfo.location);//methodName + (line number)
    }

    /**
     * Debug-level log of a channel, through the same logger as log.
     */
    public static void debug(String channel, String log) {
        LoggerFactory.getLogger(TAG).debug("%s %s", channel, log);
    }

    public static void print(String channel, String printStr) {
        // console output is disabled
    }

    private static StackInfo getCallerInfo(int level) {
        StackInfo stackInfo = new StackInfo();

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace != null && stackTrace.length > level) {
            StackTraceElement stackTraceElement = stackTrace[level];
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className)) {
                // For class com.x.Foo and method bar this gives Foo|bar; a name with no dot keeps
                // its full text, since lastIndexOf returns -1.
                stackInfo.tag = className.substring(className.lastIndexOf(".") + 1, className.length())
                        + "|"
                        + stackTraceElement.getMethodName();

                stackInfo.location = " (" +
                        stackTraceElement.getFileName() +
                        ":" +
                        stackTraceElement.getLineNumber() +
                        ") ";
            }
        } else {
            // A trace too short to reach the level gives the fixed tag and an empty location.
            stackInfo.tag = TAG;
        }

        return stackInfo;
    }

    private static class StackInfo {
        private String tag = "";
        private String location = "";
    }


}
