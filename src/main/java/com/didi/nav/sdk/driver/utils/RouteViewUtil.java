package com.didi.nav.sdk.driver.utils;

public class RouteViewUtil {
    public static class Callback {
        public Object onRouteFailed() { return null; }
        public Object onRouteReady(com.didi.map.outer.model.LatLng p0) { return null; }
    }
}
