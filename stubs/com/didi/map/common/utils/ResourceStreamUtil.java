// Stand-in for the maker's map/navigation SDK class ResourceStreamUtil (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class ResourceStreamUtil {
    public static java.io.InputStream openAssetStream(android.content.Context p0, String p1) { return null; }
    public static java.io.InputStream openResourceStream(android.content.Context p0, String p1) { return null; }
}
