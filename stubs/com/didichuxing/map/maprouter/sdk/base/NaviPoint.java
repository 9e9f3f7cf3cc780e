// Stand-in for the DiDi map/navigation SDK class NaviPoint (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class NaviPoint {

}
