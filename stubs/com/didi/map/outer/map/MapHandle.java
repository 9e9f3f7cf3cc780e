// Stand-in for the DiDi map/navigation SDK class MapHandle (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapHandle {

}
