// Stand-in for the DiDi map router SDK's one-key traffic report helper (maker SDK, not in the tree):
// holds the app's report listener that the report button asks.
package com.didichuxing.map.maprouter.sdk.report.onekey;

public class OnekeyReportHelper {
    private static final OnekeyReportHelper INSTANCE = new OnekeyReportHelper();
    private OnOnekeyReportListener listener;

    public static OnekeyReportHelper getInstance() {
        return INSTANCE;
    }

    public void setOnOnekeyReportListener(OnOnekeyReportListener l) {
        listener = l;
    }

    public void removeOnOnekeyReportListener() {
        listener = null;
    }

    public OnOnekeyReportListener getOnOnekeyReportListener() {
        return listener;
    }
}
