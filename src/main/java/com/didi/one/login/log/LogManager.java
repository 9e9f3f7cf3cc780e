/*
 * Process-wide singleton, created lazily through a holder class, that keeps the LogPrinter set by
 * setupSdk; until one is set, getLogPrinter returns null and LoginLogger drops messages.
 */
package com.didi.one.login.log;

/**
 * 日志管理类
 */
public class LogManager {

    public static final LogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LogManager() {
    }

    private static class InstanceHolder {
        private static final LogManager INSTANCE = new LogManager();
    }

    private LogPrinter logPrinter;

    public LogPrinter getLogPrinter() {
        return logPrinter;
    }

    public void setLogPrinter(LogPrinter logPrinter) {
        this.logPrinter = logPrinter;
    }
}
