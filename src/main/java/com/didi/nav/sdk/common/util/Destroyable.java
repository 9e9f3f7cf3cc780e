package com.didi.nav.sdk.common.util;

public class Destroyable {
    public Object addMarker(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object addPointMarker(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object clear() { return null; }
    public Object destroy() { return null; }
    public com.didi.map.outer.model.MapMarker getCarMarker() { return null; }
    public com.didi.map.outer.model.MapModel getMapModel() { return null; }
    public com.didi.map.outer.model.MapModel getStartMarker() { return null; }
    public com.didi.map.outer.model.MapModel getWayPointMarker() { return null; }
    public Object setCarPosition(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object setCenterMarker(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object setStartMarker(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object setStopMarkers(java.util.List p0) { return null; }
    public Object showCurrentPoint(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object showStartPoint(com.didi.map.outer.model.LatLng p0, int p1) { return null; }
    public Object showWayPoints(java.util.List p0, int p1, int[] p2) { return null; }
    public Object updateLocation(com.didichuxing.bigdata.dp.locsdk.DIDILocation p0) { return null; }
    public Object updateStartMarker(android.graphics.Bitmap p0) { return null; }
}
