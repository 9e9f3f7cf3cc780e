/*
 * Declares reporting calls keyed by a log id: errors with their exception, performance samples
 * with source and destination views, timestamps and an error code, plus events and named metrics.
 */
package com.valrelin.service;

import java.util.Map;

public interface EventMonitor {

    public void reportError(String logId, String errorType, Exception e, Map<String, Object> reserved);

    public void reportPerformance(String logId, String eventType, String eventDesc,
                                  Object viewSrc, Object viewDst,
                                  long startTimestamp, long endTimestamp,
                                  int errCode);

    void reportEvent(String logId, String eventType, Map<String, Object> params);

    void reportMetric(String logId, String metric, Map<String, Object> params);

}
