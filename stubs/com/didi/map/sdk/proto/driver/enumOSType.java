// Stand-in for the DiDi map/navigation SDK class enumOSType (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class enumOSType {
    public static Object Android;
}
