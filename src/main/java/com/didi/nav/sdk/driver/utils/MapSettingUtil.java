package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;

/**
 * 地图设置（路况、导航视角、地图样式）在导航页创建时读入
 */
public class MapSettingUtil {
    public static void init(Context context) {
        if (context != null) {
            MapSettingManager.getInstance(context);
        }
    }
}
