/*
 * The first getInstance call builds the single instance when the holder class initializes, and
 * getLevel always returns INFO.
 */
package com.didi.sdk.logging.config;

import com.didi.sdk.logging.Level;

public class LogConfig {

    public static LogConfig getInstance() {
        return InstanceHolder.instance;
    }

    public Level getLevel() {
        return Level.INFO;
    }

    private static final class InstanceHolder {
        private static final LogConfig instance = new LogConfig();
    }

}
