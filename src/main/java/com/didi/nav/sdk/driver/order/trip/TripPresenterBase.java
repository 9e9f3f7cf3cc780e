package com.didi.nav.sdk.driver.order.trip;

public class TripPresenterBase {
    public Object tripWidget;
}
