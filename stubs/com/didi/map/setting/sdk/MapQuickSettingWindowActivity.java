// Stand-in for the maker's map/navigation SDK class MapQuickSettingWindowActivity (maker SDK, not in the tree).
package com.didi.map.setting.sdk;

public class MapQuickSettingWindowActivity {
    public static Object a() { return null; }
}
