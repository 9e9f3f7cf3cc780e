// Stand-in for the maker's map/navigation SDK class LocationControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class LocationControl {
    public Object disableMylocation() { return null; }
    public Object enableMylocation() { return null; }
    public Object exit() { return null; }
    public android.location.Location getMyLocation() { return null; }
    public boolean isProviderEnable() { return false; }
}
