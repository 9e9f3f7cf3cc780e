package com.didi.nav.sdk.driver;

public class DriverNavPresenterImpl {

}
