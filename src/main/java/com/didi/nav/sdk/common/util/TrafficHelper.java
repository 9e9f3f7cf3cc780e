package com.didi.nav.sdk.common.util;

public class TrafficHelper {
    public static class TrafficListener {

    }
}
