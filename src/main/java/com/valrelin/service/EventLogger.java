/*
 * Declares logging calls that take an event id and a parameter map, split by kind, plus a
 * log-level setter.
 */
package com.valrelin.service;

import java.util.Map;

public interface EventLogger {
    void setLogLevel(int logLevel);

    void logEvent(String logId, Map<String, Object> params);

    void logError(String logId, Map<String, Object> params);

    void logImpression(String logId, Map<String, Object> params);

    void logClick(String logId, Map<String, Object> params);

    void logExposure(String logId, Map<String, Object> params);
}
