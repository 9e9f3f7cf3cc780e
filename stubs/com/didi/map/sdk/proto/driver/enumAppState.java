// Stand-in for the DiDi map/navigation SDK class enumAppState (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class enumAppState {
    public static Object Active;
    public static Object Background;
}
