package com.didi.nav.sdk.common.navigation;

public interface Presenter {
    public static class DIDILocation {
        public Object d() { return null; }
        public Object e() { return null; }
    }
    public static class RouteListener {

    }
}
