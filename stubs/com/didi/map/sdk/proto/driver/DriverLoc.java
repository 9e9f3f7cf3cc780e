// Stand-in for the maker's map/navigation SDK class DriverLoc (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class DriverLoc {
    public static class Builder {

    }
}
