// Stand-in for the DiDi map/navigation SDK class MarkerHelper (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MarkerHelper {

}
