package com.didi.nav.sdk.common.navigation;

public class Presenter {
    public static class DIDILocation {

    }
    public static class RouteListener {

    }
}
