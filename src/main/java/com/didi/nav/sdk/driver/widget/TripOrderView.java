package com.didi.nav.sdk.driver.widget;

public class TripOrderView {

}
