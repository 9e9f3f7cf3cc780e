// Stand-in for the DiDi map/navigation SDK class PassPoint (maker SDK, not in the tree).
package com.didi.navi.outer.route.RouteParam;

public class PassPoint {

}
