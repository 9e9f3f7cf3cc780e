package com.didichuxing.driver.sdk.log;

import android.util.Log;

/**
 * 司机端日志：统一打到 logcat，tag 缺省为 "DriverSdk"。
 * The many method names are the ones the callers use; they all end in {@link #print}.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "DriverSdk";

    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public static Logger getLogger() {
        return instance;
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        try {
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
        } catch (RuntimeException ignored) {
            // android.util.Log is not available on a plain JVM
            System.out.println(tag + ": " + text);
        }
    }

    // debug

    public void debug(String msg) { print(Log.DEBUG, null, msg, null); }
    public void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public void debug(String tag, String msg, Throwable t) { print(Log.DEBUG, tag, msg, t); }
    public void d(String msg) { debug(msg); }
    public void d(String tag, String msg) { debug(tag, msg); }
    public void trace(String msg) { debug(msg); }
    public void logTrace(String msg) { debug(msg); }
    public void logSound(String msg) { debug("Sound", msg); }
    public void logSdk(String msg) { debug("Sdk", msg); }

    // info

    public void info(String msg) { print(Log.INFO, null, msg, null); }
    public void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public void info(String tag, String msg, Throwable t) { print(Log.INFO, tag, msg, t); }
    public void infoWithTag(String tag, String msg) { info(tag, msg); }
    public void log(String msg) { info(msg); }
    public void log(String tag, String msg) { info(tag, msg); }
    public void log(String tag, String msg, Throwable t) { info(tag, msg, t); }
    public void logInfo(String msg) { info(msg); }
    public void logWithTag(String tag, String msg) { info(tag, msg); }
    public void logTagged(String tag, String msg) { info(tag, msg); }
    public void logMessage(String msg) { info(msg); }
    public void printLog(String msg) { info(msg); }
    public void logEvent(String msg) { info("Event", msg); }
    public void logEvent(String event, String msg) { info("Event", event + ": " + msg); }

    /** Record-style lines (kept in the log the same way). */
    public void write(String msg) { info("Record", msg); }
    public void writeLog(String msg) { write(msg); }
    public void record(String msg) { write(msg); }

    // warn

    public void warn(String msg) { print(Log.WARN, null, msg, null); }
    public void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }

    // error

    public void error(String msg) { print(Log.ERROR, null, msg, null); }
    public void error(String msg, Throwable t) { print(Log.ERROR, null, msg, t); }
    public void error(Throwable t) { print(Log.ERROR, null, String.valueOf(t), t); }
    public void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public void error(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public void errorWithTag(String tag, String msg) { error(tag, msg); }
    public void e(String msg) { error(msg); }
    public void e(String tag, String msg) { error(tag, msg); }
    public void e(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public void logError(String msg) { error(msg); }
    public void logError(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public void printError(String msg) { error(msg); }
    public void logException(Throwable t) { error(null, String.valueOf(t), t); }
    public void logException(String tag, String msg, Throwable t) { error(tag, msg, t); }

    /** Log lines go straight to logcat; nothing is buffered. */
    public void flush() {
    }
}
