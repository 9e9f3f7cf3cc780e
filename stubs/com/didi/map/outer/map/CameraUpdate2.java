// Stand-in for the DiDi map/navigation SDK class CameraUpdate2 (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class CameraUpdate2 {

}
