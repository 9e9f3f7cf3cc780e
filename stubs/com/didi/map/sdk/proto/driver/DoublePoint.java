// Stand-in for the DiDi map/navigation SDK class DoublePoint (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class DoublePoint {
    public static class Builder {

    }
}
