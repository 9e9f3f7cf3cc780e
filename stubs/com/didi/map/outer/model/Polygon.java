// Stand-in for the DiDi map/navigation SDK class Polygon (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class Polygon {

}
