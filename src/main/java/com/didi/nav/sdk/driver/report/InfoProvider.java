package com.didi.nav.sdk.driver.report;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

/**
 * 举报所需的信息：所在页面、用户信息，以及当前的城市、司机和订单。
 */
public interface InfoProvider {
    Activity getActivity();

    FixInfo getFixInfo();

    String getCityId();

    String getDriverId();

    int getOrderStatus();

    String getOrderId();

    String getPassengerId();

    String getOrderType();
}
