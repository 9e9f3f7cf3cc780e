// Stand-in for the maker's map/navigation SDK class DayNight (maker SDK, not in the tree).
package com.didi.map.common;

public class DayNight {
    public static boolean isNight() { return false; }
}
