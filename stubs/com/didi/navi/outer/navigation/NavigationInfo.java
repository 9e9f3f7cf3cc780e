// Stand-in for the DiDi map/navigation SDK class NavigationInfo (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavigationInfo {

}
