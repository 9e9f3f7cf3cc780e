// Stand-in for the maker's map/navigation SDK class StorageUtil (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class StorageUtil {
    public static Object getRootPath() { return null; }
}
