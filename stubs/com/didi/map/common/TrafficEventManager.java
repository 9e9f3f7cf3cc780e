// Stand-in for the maker's map/navigation SDK class TrafficEventManager (maker SDK, not in the tree).
package com.didi.map.common;

public class TrafficEventManager {
    public static Object getInstance() { return null; }
}
