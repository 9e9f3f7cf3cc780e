// Stand-in for the maker's map/navigation SDK class NaviWayPoi (maker SDK, not in the tree): a stop of
// a route with its POI id and stop type.
package com.didi.navi.outer.route.RouteParams;

import com.didi.navi.outer.route.RouteParam.PassPoint;

public class NaviWayPoi extends PassPoint {
    public String uid;
    public int type;
}
