// Stand-in for the DiDi map/navigation SDK class DriverLoc (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class DriverLoc {
    public static class Builder {

    }
}
