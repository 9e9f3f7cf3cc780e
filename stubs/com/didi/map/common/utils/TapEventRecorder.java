// Stand-in for the maker's map/navigation SDK class TapEventRecorder (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class TapEventRecorder {
    public static Object clear() { return null; }
    public static Object commit() { return null; }
    public static Object setCurrentEvent(Object p0) { return null; }
    public static Object setCurrentEvent(String p0) { return null; }
}
