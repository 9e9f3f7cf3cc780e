package com.didi.nav.sdk.driver.utils;

public class DriverUtil {

}
