// Stand-in for the maker's map/navigation SDK class EmptyUtils (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class EmptyUtils {
    public static Object isEmpty(Object p0) { return null; }
}
