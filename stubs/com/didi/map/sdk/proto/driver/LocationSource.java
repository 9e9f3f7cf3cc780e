// Stand-in for the DiDi map/navigation SDK class LocationSource (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class LocationSource {
    public static int GPS;
}
