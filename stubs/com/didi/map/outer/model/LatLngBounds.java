// Stand-in for the DiDi map/navigation SDK class LatLngBounds (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class LatLngBounds {
    public static class Builder {

    }
}
