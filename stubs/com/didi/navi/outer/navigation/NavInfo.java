// Stand-in for the DiDi map/navigation SDK class NavInfo (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavInfo {

}
