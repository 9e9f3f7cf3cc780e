// Stand-in for the DiDi map router SDK's report information provider (maker SDK, not in the tree):
// what the host app tells the traffic report about the page, the user, the city and the order.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface ReportInfoProvider {
    Activity getActivity();

    FixInfo getFixInfo();

    String getCityId();

    String getDriverId();

    int getOrderStatus();

    String getOrderId();

    String getPassengerId();

    String getOrderType();
}
