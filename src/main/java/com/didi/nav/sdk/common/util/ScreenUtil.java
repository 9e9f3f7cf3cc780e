package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕状态
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private final PowerManager powerManager;

    private ScreenUtil(Context context) {
        powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    /**
     * 屏幕是否亮着；取不到电源服务时按亮屏处理
     */
    public boolean isScreenOn() {
        return powerManager == null || powerManager.isInteractive();
    }
}
