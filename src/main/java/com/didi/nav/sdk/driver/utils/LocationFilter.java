package com.didi.nav.sdk.driver.utils;

public class LocationFilter {
    public static Object isValid(com.didichuxing.bigdata.dp.locsdk.DIDILocation p0) { return null; }
}
