// Stand-in for the maker's map/navigation SDK class enumOSType (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class enumOSType {
    public static Object Android;
}
