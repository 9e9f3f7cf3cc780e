// Stand-in for the maker's map/navigation SDK class DeviceInfo (maker SDK, not in the tree).
package com.didi.map.common.utils.device;

public class DeviceInfo {
    public static Object init(android.content.Context p0, String p1) { return null; }
}
