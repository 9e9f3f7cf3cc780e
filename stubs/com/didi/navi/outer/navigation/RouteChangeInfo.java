// Stand-in for the maker's map/navigation SDK class RouteChangeInfo (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class RouteChangeInfo extends NaviTtsInfo {

}
