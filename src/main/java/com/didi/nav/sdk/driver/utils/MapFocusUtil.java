package com.didi.nav.sdk.driver.utils;

public class MapFocusUtil {
    public static class FocusCallback {
        public Object onFocus(com.didi.map.outer.model.LatLng p0) { return null; }
        public Object onFocusEnd() { return null; }
    }
}
