// Stand-in for the maker's map/navigation SDK class DriverStatus (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class DriverStatus {
    public static class Builder {

    }
}
