// Stand-in for the maker's map router SDK: holder of the router callback (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public class MapRouter {
    private static MapRouterCallback callback;

    public static void setCallback(MapRouterCallback c) { callback = c; }
    public static MapRouterCallback getCallback() { return callback; }
}
