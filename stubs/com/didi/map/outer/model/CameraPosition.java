// Stand-in for the maker's map/navigation SDK class CameraPosition (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class CameraPosition {
    public static Object builder() { return null; }
}
