// Stand-in for the maker's map/navigation SDK class NaviPoi (maker SDK, not in the tree): a
// navigation end point (position, name, uid).
package com.didi.hawiinav.v2.request.params;

public class NaviPoi {
    public String name;
    public com.didi.map.outer.model.LatLng point;
    public String uid;
}
