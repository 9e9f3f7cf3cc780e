package com.didi.sdk.keyreport;

/**
 * Result of a one-key report: success, or failure with the server's message.
 */
public interface ReportCallback {
    void onReportSuccess(String reportType);

    void onReportFail(String reportType, String message);
}
