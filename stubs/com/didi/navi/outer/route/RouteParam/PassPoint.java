// Stand-in for the DiDi navigation SDK class RouteParam.PassPoint (maker SDK, not in the tree): a
// point a route must pass.
package com.didi.navi.outer.route.RouteParam;

import com.didi.map.outer.model.LatLng;

public class PassPoint {
    public LatLng point;
    public String id;
    public String name;
    public String address;
}
