// Stand-in for the DiDi map/navigation SDK class PolygonUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

public class PolygonUtil {

}
