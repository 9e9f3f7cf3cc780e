// Stand-in for the maker's map router SDK's one-key traffic report listener (maker SDK, not in the tree):
// the app answers who reports and on which order.
package com.didichuxing.map.maprouter.sdk.report.onekey;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface OnOnekeyReportListener {
    Activity getActivity();

    FixInfo getFixInfo();

    String getToken();

    String getOrderId();

    int getOrderType();

    String getTravelId();

    String getFromName();

    String getToName();
}
