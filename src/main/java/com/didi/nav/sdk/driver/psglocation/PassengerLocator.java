package com.didi.nav.sdk.driver.psglocation;

public class PassengerLocator {
    public Object destroy() { return null; }
    public java.util.List getLocations() { return null; }
    public Object locate(java.util.List p0, int p1, com.didi.map.outer.model.LatLng p2, boolean p3, boolean p4, String p5) { return null; }
    public Object setEnabled(boolean p0) { return null; }
    public Object showPassengers(java.util.List p0, int p1, com.didi.map.outer.model.LatLng p2, boolean p3, boolean p4, String p5) { return null; }
    public Object stop() { return null; }
    public Object updateLocation(java.util.List p0, int p1, com.didi.map.outer.model.LatLng p2, Object p3, Object p4, String p5) { return null; }
}
