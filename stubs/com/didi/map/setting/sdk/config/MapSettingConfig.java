// Stand-in for the maker's map/navigation SDK class MapSettingConfig (maker SDK, not in the tree).
package com.didi.map.setting.sdk.config;

public class MapSettingConfig {
    public static Object getInstance() { return null; }
}
