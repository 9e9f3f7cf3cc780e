// Stand-in for the maker's map/navigation SDK class StatisticsManager (maker SDK, not in the tree).
package com.didi.map.common;

public class StatisticsManager {
    public static Object isOpen;
    public static Object setCurTapEvent(Object p0) { return null; }
    public static Object setCurTapEvent(String p0) { return null; }
}
