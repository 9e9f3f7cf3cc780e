// Stand-in for the DiDi map/navigation SDK class EngineCrashReporter (maker SDK, not in the tree).
package com.didi.map.core.base;

public class EngineCrashReporter {
    public static Object getInstance() { return null; }
}
