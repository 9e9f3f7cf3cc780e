package com.didi.nav.sdk.common.util;

/**
 * 导航功能开关，由宿主按下发的配置设置；默认全部关闭。
 */
public class NavConfig {
    private static final NavConfig INSTANCE = new NavConfig();

    private static boolean secondaryFlagEnabled;
    private static boolean oneWayYawEnabled;
    private static boolean guidanceTrackEnabled;

    public static NavConfig getInstance() {
        return INSTANCE;
    }

    /** 是否显示副标题（第二行引导） */
    public static boolean isSecondaryFlagEnabled() {
        return secondaryFlagEnabled;
    }

    /** 单行道逆行提示 */
    public static boolean isOneWayYawEnabled() {
        return oneWayYawEnabled;
    }

    /** 引导埋点 */
    public static boolean isGuidanceTrackEnabled() {
        return guidanceTrackEnabled;
    }

    public static void setSwitches(boolean secondary, boolean oneWayYaw, boolean guidanceTrack) {
        secondaryFlagEnabled = secondary;
        oneWayYawEnabled = oneWayYaw;
        guidanceTrackEnabled = guidanceTrack;
    }
}
