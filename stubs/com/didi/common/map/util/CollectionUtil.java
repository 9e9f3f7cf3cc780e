// Stand-in for the maker's map/navigation SDK class CollectionUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

public class CollectionUtil {
    public static boolean isEmpty(java.util.List p0) { return false; }
}
