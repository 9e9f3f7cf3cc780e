// Stand-in for the maker's map/navigation SDK class StatisticsManager (maker SDK, not in the tree).
package com.didi.map.common;

public class StatisticsManager {
    public static Object isOpen;
    public static Object setCurTapEvent(Object p0) { return null; }
    public static Object setCurTapEvent(String p0) { return null; }

    private static final java.util.Map<Integer, Integer> tapsPerLevel = new java.util.concurrent.ConcurrentHashMap<>();

    /** Counts a map tap at the given scale level (whole levels). */
    public static void addMapTapEvent(double level) {
        tapsPerLevel.merge((int) level, 1, Integer::sum);
    }

    public static int getMapTapCount(int level) {
        Integer n = tapsPerLevel.get(level);
        return n == null ? 0 : n;
    }
}
