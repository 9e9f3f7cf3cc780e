// Stand-in for the maker's map/navigation SDK class NaviWayPoi (maker SDK, not in the tree).
package com.didi.navi.outer.route.RouteParams;

public class NaviWayPoi {

}
