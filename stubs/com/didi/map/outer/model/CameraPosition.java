// Stand-in for the DiDi map/navigation SDK class CameraPosition (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class CameraPosition {
    public static Object builder() { return null; }
}
