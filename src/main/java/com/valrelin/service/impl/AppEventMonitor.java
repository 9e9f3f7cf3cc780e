package com.valrelin.service.impl;

import com.didichuxing.driver.sdk.log.Logger;
import com.valrelin.service.EventMonitor;

import java.util.Map;

/**
 * EventMonitor of the MFE pages over the app's logger.
 */
public class AppEventMonitor implements EventMonitor {

    private static final String TAG = "MFETracker";

    @Override
    public void reportError(String logId, String errorType, Exception e, Map<String, Object> reserved) {
        Logger.getLogger().error(TAG, "error " + logId + " type=" + errorType + " " + reserved, e);
    }

    @Override
    public void reportPerformance(String logId, String eventType, String eventDesc, Object viewSrc, Object viewDst,
                                  long startTimestamp, long endTimestamp, int errCode) {
        Logger.getLogger().info(TAG, "performance " + logId + " " + eventType + " " + eventDesc
                + " cost=" + (endTimestamp - startTimestamp) + "ms errCode=" + errCode);
    }

    @Override
    public void reportEvent(String logId, String eventType, Map<String, Object> params) {
        Logger.getLogger().info(TAG, "event " + logId + " " + eventType + " " + params);
    }

    @Override
    public void reportMetric(String logId, String metric, Map<String, Object> params) {
        Logger.getLogger().info(TAG, "metric " + logId + " " + metric + " " + params);
    }
}
