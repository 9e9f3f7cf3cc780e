// Stand-in for the DiDi map/navigation SDK class LatLngBounds (maker SDK, not in the tree).
package com.didi.common.map.model;

public class LatLngBounds {
    public Object northeast;
    public Object southwest;
    public static class Builder {

    }
}
