// Stand-in for the maker's map router SDK: holder of the router listener (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public class MapRouterManager {
    private static MapRouterListener listener;

    public static void setRouterListener(MapRouterListener l) { listener = l; }
    public static MapRouterListener getRouterListener() { return listener; }
}
