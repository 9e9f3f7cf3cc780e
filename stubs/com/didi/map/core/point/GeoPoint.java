// Stand-in for the DiDi map/navigation SDK class GeoPoint (maker SDK, not in the tree).
package com.didi.map.core.point;

public class GeoPoint {

}
