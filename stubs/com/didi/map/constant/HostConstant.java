// Stand-in for the maker's map/navigation SDK class HostConstant (maker SDK, not in the tree).
package com.didi.map.constant;

public class HostConstant {
    public static String getCONFIG_UPDATE_URL() { return null; }
    public static Object getDisplayTrafficUrl() { return null; }
    public static Object getDownMapUrl() { return null; }
    public static Object getMapHOST() { return null; }
    public static Object getVersion() { return null; }
}
