/*
 * Writes a formatted tag-and-message line to Logcat when debugEnabled is set, and to the
 * PoiBaseSDK logger when logEnabled is set and the level is INFO or higher. The two flags are set
 * through package-private setters, which PoiDebugLog's static initializer calls. Any exception
 * thrown while formatting or writing is caught and dropped, so logging never throws to the caller.
 */
package com.sdk.poibase;

import android.text.TextUtils;
import android.util.Log;

public class PoiLog {

    /**
     * Logcat output stays off until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;
    private static boolean logEnabled = true;

    private static com.didi.sdk.logging.Logger LOG = com.didi.sdk.logging.LoggerFactory.getLogger("PoiBaseSDK");

    static void setDebugEnabled(boolean debugEn) {
        debugEnabled = debugEn;
    }

    static void setLogEnabled(boolean logEn) {
        logEnabled = logEn;
    }

    /**
     * Catches any Exception from doLog, for example an IllegalFormatException when format and args
     * do not match, so that line is silently lost.
     */
    private static void writeLog(int type, Throwable throwable, String tag, String format, Object... args) {
        try {
            doLog(type, throwable, tag, format, args);
        } catch (Exception ignored) {
        }
    }

    private static void doLog(int type, Throwable throwable, String tag, String format, Object... args) {
        // Nothing is logged when there is no text and no throwable; an empty format with a
        // throwable still goes through with an empty message.
        if (TextUtils.isEmpty(format) && null == throwable) {
            return;
        }
        LogTag logTag = new LogTag(tag, "");
        String proLog = null;
        if (com.sdk.poibase.PoiLog.debugEnabled) {
            proLog = TextUtils.isEmpty(format) ? "" : String.format(format, args);
            StringBuffer buffer = new StringBuffer();
            // logTag.message is always empty here, so the line ends in a space: tag "Poi", format
            // "id=%s", args {7} gives "Poi id=7 ".
            buffer.append(logTag.tag)
                    .append(" ")
                    .append(proLog)
                    .append(" ")
                    .append(logTag.message);

            String finalLog = buffer.toString();
            if (!TextUtils.isEmpty(finalLog)) {
                switch (type) {
                    case Log.VERBOSE:
                        Log.v(tag, finalLog);
                        break;
                    case Log.DEBUG:
                        Log.d(tag, finalLog);
                        break;
                    case Log.INFO:
                        Log.i(tag, finalLog);
                        break;
                    case Log.WARN:
                        Log.w(tag, finalLog, throwable);
                        break;
                    case Log.ERROR:
                        Log.e(tag, finalLog, throwable);
                        break;
                    default:
                        break;

                }
            }
        }

        // Android levels rank VERBOSE below DEBUG below INFO below WARN below ERROR, so debug and
        // verbose lines never reach the logger.
        if (logEnabled && type >= Log.INFO) {
            // Reuses the Logcat text when it was already built, so the format runs at most once
            // per call.
            String log = proLog == null ? (TextUtils.isEmpty(format) ? "" : String.format(format, args)) : proLog;
            switch (type) {
                case Log.INFO:
                    LOG.info("%s %s", logTag.tag, log);
                    break;
                case Log.WARN:
                    if (throwable == null) LOG.warn("%s %s", logTag.tag, log);
                    else LOG.warn(String.format("%s %s", logTag.tag, log), throwable);
                    break;
                case Log.ERROR:
                    if (throwable == null) LOG.error("%s %s", logTag.tag, log);
                    else LOG.error(String.format("%s %s", logTag.tag, log), throwable);
                    break;
                default:
                    break;

            }
        }
    }

    public static void logDebug(String tag, String messageFormat, Object... messageArgs) {
        writeLog(Log.DEBUG, null, tag, messageFormat, messageArgs);
    }

    public static void logInfo(String tag, String messageFormat, Object... messageArgs) {
        writeLog(Log.INFO, null, tag, messageFormat, messageArgs);
    }

    public static void logError(String tag, String messageFormat, Object... messageArgs) {
        writeLog(Log.ERROR, null, tag, messageFormat, messageArgs);
    }

    private static class LogTag {
        private String tag = "";
        private String message = "";

        private LogTag() {
        }

        private LogTag(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }
    }

}
