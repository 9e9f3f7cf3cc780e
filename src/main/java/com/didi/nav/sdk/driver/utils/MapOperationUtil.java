package com.didi.nav.sdk.driver.utils;

public class MapOperationUtil {
    public static Object reset(android.content.Context p0, boolean p1, String p2, boolean p3) { return null; }
    public static class OperationListener {
        public Object onMoveCamera(com.didi.map.outer.model.LatLng p0) { return null; }
        public Object onRestore() { return null; }
    }
}
