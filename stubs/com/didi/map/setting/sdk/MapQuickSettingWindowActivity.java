// Stand-in for the DiDi map/navigation SDK class MapQuickSettingWindowActivity (maker SDK, not in the tree).
package com.didi.map.setting.sdk;

public class MapQuickSettingWindowActivity {
    public static Object a() { return null; }
}
