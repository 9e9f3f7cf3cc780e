// Stand-in for the maker's map/navigation SDK class enumAppState (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class enumAppState {
    public static Object Active;
    public static Object Background;
}
