// Stand-in for the maker's map/navigation SDK class OmegaExtParams (maker SDK, not in the tree).
package com.didi.hawiinav.common.utils;

public class OmegaExtParams {
    public static Object setDriverId(String p0) { return null; }
    public static Object setOrderId(String p0) { return null; }
    public static Object setSourcePage(int p0) { return null; }
}
