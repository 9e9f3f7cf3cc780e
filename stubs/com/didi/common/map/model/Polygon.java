// Stand-in for the DiDi map/navigation SDK class Polygon (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Polygon {

}
