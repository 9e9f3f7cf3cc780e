package com.didi.sdk.logging;

import android.util.Log;

/**
 * A named logger over logcat; messages below the configured level are dropped.
 */
public class Logger {

    private final String name;

    public Logger(String name) {
        this.name = name == null ? "Logger" : name;
    }

    private boolean on(Level level) {
        return level.ordinal() >= com.didi.sdk.logging.config.LogConfig.getInstance().getLevel().ordinal();
    }

    private static String fmt(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        try {
            if (args == null || args.length == 0) {
                return msg;
            }
            if (!msg.contains("{}") && !msg.contains("%")) {
                // No placeholders: the arguments follow the message.
                StringBuilder sb = new StringBuilder(msg);
                for (Object a : args) {
                    sb.append(' ').append(a);
                }
                return sb.toString();
            }
            return String.format(msg.replace("{}", "%s"), args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public void debug(String msg, Object... args) {
        if (on(Level.DEBUG)) {
            Log.d(name, fmt(msg, args));
        }
    }

    public void info(String msg, Object... args) {
        if (on(Level.INFO)) {
            Log.i(name, fmt(msg, args));
        }
    }

    public void warn(String msg, Object... args) {
        if (on(Level.WARN)) {
            Log.w(name, fmt(msg, args));
        }
    }

    public void error(String msg, Object... args) {
        Log.e(name, fmt(msg, args));
    }

    public void logError(String msg) {
        error(msg);
    }

    public void log(String msg, Throwable t) {
        Log.i(name, msg, t);
    }
}
