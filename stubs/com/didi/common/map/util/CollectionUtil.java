// Stand-in for the maker's map/navigation SDK class CollectionUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

public class CollectionUtil {
    /** A missing list or one without items. */
    public static boolean isEmpty(java.util.List p0) { return p0 == null || p0.isEmpty(); }
}
