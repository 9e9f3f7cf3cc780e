// Stand-in for the DiDi map/navigation SDK class NaviWayPoi (maker SDK, not in the tree).
package com.didi.navi.outer.route.RouteParams;

public class NaviWayPoi {

}
