// Stand-in for the DiDi map/navigation SDK class NaviDriverInfo (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviDriverInfo {

}
