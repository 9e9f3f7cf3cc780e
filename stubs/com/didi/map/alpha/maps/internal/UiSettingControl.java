// Stand-in for the maker's map/navigation SDK class UiSettingControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class UiSettingControl {
    public Object exit() { return null; }
    public Object setLogoAnchor(int p0) { return null; }
    public Object setLogoAnchorWithMargin(int p0, int p1, int p2, int p3, int p4) { return null; }
    public Object setScaleAnchor(int p0) { return null; }
    public Object setScaleAnchorWithMargin(int p0, int p1, int p2, int p3, int p4) { return null; }
}
