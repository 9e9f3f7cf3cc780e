package com.didi.map.poiconfirm.widget;

public class PoiConfirmTargetMarkerView {
    public Object setPoiDisplayname(Object p0) { return null; }
}
