// Stand-in for the maker's map/navigation SDK class DoublePoint (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class DoublePoint {
    public static class Builder {

    }
}
