// Stand-in for the maker's map/navigation SDK class Polygon (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class Polygon {

}
