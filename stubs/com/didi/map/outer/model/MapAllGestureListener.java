// Stand-in for the DiDi map/navigation SDK class MapAllGestureListener (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class MapAllGestureListener {

}
