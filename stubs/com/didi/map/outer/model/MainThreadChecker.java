// Stand-in for the maker's map/navigation SDK class MainThreadChecker (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class MainThreadChecker {
    public static Object checkMainThread(String p0) { return null; }
}
