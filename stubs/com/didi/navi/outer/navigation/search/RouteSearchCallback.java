// Stand-in for the DiDi map/navigation SDK class RouteSearchCallback (maker SDK, not in the tree).
package com.didi.navi.outer.navigation.search;

public class RouteSearchCallback {

}
