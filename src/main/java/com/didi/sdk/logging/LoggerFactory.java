package com.didi.sdk.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoggerFactory {

    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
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
