// Stand-in for the maker's map/navigation SDK class NavListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavListener {
    public int index;
    public com.didi.map.outer.model.LatLng point;
}
