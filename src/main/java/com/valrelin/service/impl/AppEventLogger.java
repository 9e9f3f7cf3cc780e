package com.valrelin.service.impl;

import com.didichuxing.driver.sdk.log.Logger;
import com.valrelin.service.EventLogger;

import java.util.Map;

/**
 * EventLogger of the MFE pages over the app's logger. Log levels follow android.util.Log
 * (2 verbose .. 6 error); records below the level set by the page are dropped.
 */
public class AppEventLogger implements EventLogger {

    private static final String TAG = "MFELogger";

    private volatile int logLevel = 2;

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    private boolean enabled(int level) {
        return level >= logLevel;
    }

    @Override
    public void logEvent(String logId, Map<String, Object> params) {
        if (enabled(4)) {
            Logger.getLogger().info(TAG, "event " + logId + " " + params);
        }
    }

    @Override
    public void logError(String logId, Map<String, Object> params) {
        if (enabled(6)) {
            Logger.getLogger().error(TAG, "error " + logId + " " + params);
        }
    }

    @Override
    public void logImpression(String logId, Map<String, Object> params) {
        if (enabled(4)) {
            Logger.getLogger().info(TAG, "impression " + logId + " " + params);
        }
    }

    @Override
    public void logClick(String logId, Map<String, Object> params) {
        if (enabled(4)) {
            Logger.getLogger().info(TAG, "click " + logId + " " + params);
        }
    }

    @Override
    public void logExposure(String logId, Map<String, Object> params) {
        if (enabled(4)) {
            Logger.getLogger().info(TAG, "exposure " + logId + " " + params);
        }
    }
}
