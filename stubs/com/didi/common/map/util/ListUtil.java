// Stand-in for the maker's map/navigation SDK class ListUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

public class ListUtil {
    /** A missing list or one without items. */
    public static boolean isEmpty(java.util.List p0) { return CollectionUtil.isEmpty(p0); }
}
