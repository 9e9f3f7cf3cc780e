// Stand-in for the DiDi map/navigation SDK class NaviLocationListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NaviLocationListener {

}
