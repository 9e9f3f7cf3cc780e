package com.didi.map.poiconfirm.widget;

public class PoiConfirmMarkerView {
    public static class OnLoadedListener {
        public Object onFinished() { return null; }
    }
}
