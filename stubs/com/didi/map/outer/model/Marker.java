// Stand-in for the maker's map/navigation SDK class Marker (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class Marker {
    public Object getChargeInfo() { return null; }
    public int getDirection() { return 0; }
    public Object getInnerMarker() { return null; }
    public com.didi.map.outer.model.LatLng getPendingPosition() { return null; }
    public int getType() { return 0; }
    public int getZIndex() { return 0; }
    private boolean infoWindowEnabled = true;
    public boolean isInfoWindowEnabled() { return infoWindowEnabled; }
    public void setInfoWindowEnable(boolean enabled) { this.infoWindowEnabled = enabled; }
    public Object isNaviState() { return null; }
    public Object isVisible() { return null; }
    public Object remove() { return null; }
    public Object setAnchor(float p0, int p1) { return null; }
    public Object setAnchor(int p0, int p1) { return null; }
    public Object setChargeInfo(Object p0) { return null; }
    public Object setClickable(boolean p0) { return null; }
    public Object setDirection(int p0) { return null; }
    public Object setIcon(Object p0) { return null; }
    public Object setOnClickListener(Object p0) { return null; }
    public Object setPendingPosition(com.didi.map.outer.model.LatLng p0) { return null; }
    public Object setPosition(com.didi.map.outer.model.LatLng p0) { return null; }
    public Object setType(Object p0) { return null; }
    public Object setVisible(boolean p0) { return null; }
}
