package com.didi.sdk.keyreport.reportparameter.input;

/**
 * Trip values read when a report is sent, each as text.
 */
public interface ReportParamProvider {
    String getCityId();

    String getRouteId();

    String getDriverId();

    String getOrderId();

    String getLocationAccuracy();

    String getPassengerId();

    String getOrderType();

    String getOrderStatus();

    String getReportType();

    String getHasOrder();

    String getBizType();
}
