// Stand-in for the DiDi map/navigation SDK class RouterBridge (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class RouterBridge {
    public static Object reportInfoProvider;
}
