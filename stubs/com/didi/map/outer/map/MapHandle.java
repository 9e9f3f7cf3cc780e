// Stand-in for the maker's map/navigation SDK class MapHandle (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapHandle {

}
