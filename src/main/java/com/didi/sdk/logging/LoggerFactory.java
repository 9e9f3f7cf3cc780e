package com.didi.sdk.logging;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoggerFactory {

    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private static volatile LoggerConfig config = new LoggerConfig.Builder().build();

    private LoggerFactory() {
    }

    /**
     * Starts the sdk with the given settings; log files go to the app's files/logs folder.
     */
    public static void init(Context context, LoggerConfig loggerConfig) {
        if (loggerConfig == null) {
            return;
        }
        if (context != null) {
            File dir = new File(context.getFilesDir(), "logs");
            dir.mkdirs();
            loggerConfig.setLogDir(dir.getAbsolutePath());
        }
        config = loggerConfig;
    }

    /** The settings in use (defaults until {@link #init} is called). */
    public static LoggerConfig getConfig() {
        return config;
    }

    public static Logger getLogger(String name) {
        String key = name == null ? "" : name;
        Logger l = LOGGERS.get(key);
        if (l == null) {
            l = new Logger(key);
            LOGGERS.put(key, l);
        }
        return l;
    }
}
