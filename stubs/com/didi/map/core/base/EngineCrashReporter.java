// Stand-in for the maker's map/navigation SDK class EngineCrashReporter (maker SDK, not in the tree).
package com.didi.map.core.base;

public class EngineCrashReporter {
    public static Object getInstance() { return null; }
}
