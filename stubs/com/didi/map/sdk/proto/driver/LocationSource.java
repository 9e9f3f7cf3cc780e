// Stand-in for the maker's map/navigation SDK class LocationSource (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class LocationSource {
    public static int GPS;
}
