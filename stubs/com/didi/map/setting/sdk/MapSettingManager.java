// Stand-in for the DiDi map/navigation SDK class MapSettingManager (maker SDK, not in the tree).
package com.didi.map.setting.sdk;

public class MapSettingManager {
    public static Object getInstance(android.content.Context p0) { return null; }
}
