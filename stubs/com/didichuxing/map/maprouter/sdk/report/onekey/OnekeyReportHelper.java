// Stand-in for the maker's map router SDK's one-key traffic report helper (maker SDK, not in the tree):
// holds the app's report listener that the report button asks, and hands it to the navigation SDK's
// traffic report through RouterBridge.
package com.didichuxing.map.maprouter.sdk.report.onekey;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.ReportInfoProvider;
import com.didichuxing.map.maprouter.sdk.base.RouterBridge;

public class OnekeyReportHelper {
    private static final OnekeyReportHelper INSTANCE = new OnekeyReportHelper();
    private OnOnekeyReportListener listener;

    public static OnekeyReportHelper getInstance() {
        return INSTANCE;
    }

    public void setOnOnekeyReportListener(OnOnekeyReportListener l) {
        listener = l;
        RouterBridge.reportInfoProvider = l == null ? null : new ListenerInfo(l);
    }

    public void removeOnOnekeyReportListener() {
        listener = null;
        RouterBridge.reportInfoProvider = null;
    }

    /** The app's answers as the traffic report asks them. */
    private static final class ListenerInfo implements ReportInfoProvider {
        private final OnOnekeyReportListener l;

        ListenerInfo(OnOnekeyReportListener l) {
            this.l = l;
        }

        @Override public Activity getActivity() { return l.getActivity(); }
        @Override public FixInfo getFixInfo() { return l.getFixInfo(); }

        @Override
        public String getCityId() {
            FixInfo f = l.getFixInfo();
            return f == null || f.getCityId() == null ? "" : f.getCityId();
        }

        @Override
        public String getDriverId() {
            FixInfo f = l.getFixInfo();
            return f == null || f.getUserId() == null ? "" : f.getUserId();
        }

        /** 1 while the driver serves an order, 0 without one. */
        @Override
        public int getOrderStatus() {
            String id = l.getOrderId();
            return id == null || id.isEmpty() ? 0 : 1;
        }

        @Override public String getOrderId() { return l.getOrderId(); }
        @Override public String getPassengerId() { return ""; }
        @Override public String getOrderType() { return String.valueOf(l.getOrderType()); }
    }

    public OnOnekeyReportListener getOnOnekeyReportListener() {
        return listener;
    }
}
