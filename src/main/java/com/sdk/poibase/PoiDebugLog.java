/*
 * Sends debug, info and error lines to PoiLog and, when the caller asks, also to the static
 * LogSink on the main thread. Loading the class first sets PoiLog's Logcat flag from DebugConfig
 * and its logger flag from a remote toggle, so those flags are in place before any line goes
 * through this class. Sink output happens only in debug builds, and each line is timestamped at
 * the moment of the call.
 */
package com.sdk.poibase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Poi debug log wrapper
 */
public class PoiDebugLog {
    /**
     * Bound to the main looper, so every sink append runs on the main thread whichever thread
     * logged.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static LogSink sink;

    public interface LogSink {
        /**
         * Receives a formatted debug log line.
         */
        void append(CharSequence logs);
    }

    static {
        // Runs once, on first use of this class; anything logged straight through PoiLog before
        // then uses PoiLog's own default flags.
        PoiLog.setDebugEnabled(DebugConfig.isDebug);
        PoiLog.setLogEnabled(com.didichuxing.apollo.sdk.ApolloClient.getToggle("poibase_log_enable_switch").isAllow());
    }

    public static void logDebug(String tag, String messageFormat) {
        logDebugWithSink(tag, messageFormat, false);
    }

    public static void logDebugWithSink(String tag, String messageFormat, boolean dispatchToSink) {
        PoiLog.logDebug(tag, messageFormat);
        if (dispatchToSink) dispatchToSink(tag, messageFormat);
    }

    public static void logInfo(String tag, String messageFormat) {
        logInfoWithSink(tag, messageFormat, false);
    }

    public static void logInfoWithSink(String tag, String messageFormat, boolean dispatchToSink) {
        PoiLog.logInfo(tag, messageFormat);
        if (dispatchToSink) dispatchToSink(tag, messageFormat);
    }

    public static void logError(String tag, String messageFormat) {
        logErrorWithSink(tag, messageFormat, false);
    }

    public static void logErrorWithSink(String tag, String messageFormat, boolean dispatchToSink) {
        PoiLog.logError(tag, messageFormat);
        if (dispatchToSink) dispatchToSink(tag, messageFormat);
    }

    public static void dispatchToSink(final String tag, final String messageFormat) {
        postToSink(tag, messageFormat, null);
    }

    /**
     * The time and text are captured now, on the calling thread, so a delay in delivery does not
     * shift the timestamp; a non-null throwable adds its stack trace after the line.
     */
    public static void postToSink(final String tag, final String messageFormat, final Throwable throwable) {
        // hand the debug line to the sink on the main thread
        if (DebugConfig.isDebug && sink != null) {
            final String time = timeFormat.format(new Date());
            final String line = "[" + tag + "] " + messageFormat + "\n";
            final String exception =
                    (throwable != null)
                            ? "Throwable=" + Log.getStackTraceString(throwable) + "\n"
                            : "";
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the sink field may change between posting and
                            // running.
                            if (sink != null) {
                                sink.append(time + line + exception);
                            }
                        }
                    });
        }
    }

    private static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("#HH:mm:ss.SSS ", Locale.getDefault());
}
