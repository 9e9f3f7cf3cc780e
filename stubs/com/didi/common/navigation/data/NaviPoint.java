// Stand-in for the DiDi map/navigation SDK class NaviPoint (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviPoint {

}
