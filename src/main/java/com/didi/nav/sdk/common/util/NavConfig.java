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

    private static boolean carpoolAllowed;
    private static boolean nonCarpoolBridgeAllowed;
    private static boolean mapButtonTrackEnabled;
    private static boolean debugToastEnabled;
    private static NavRoadConfig roadConfig = new NavRoadConfig();

    /** 拼车单的主辅路、高架切换 */
    public static boolean isCarpoolAllowed() {
        return carpoolAllowed;
    }

    /** 非拼车单的高架切换 */
    public static boolean isNonCarpoolBridgeAllowed() {
        return nonCarpoolBridgeAllowed;
    }

    public static boolean isMapButtonTrackEnabled() {
        return mapButtonTrackEnabled;
    }

    public static boolean isDebugToastEnabled() {
        return debugToastEnabled;
    }

    public static NavRoadConfig getRoadConfig() {
        return roadConfig;
    }

    public static void setRoadSwitches(boolean carpool, boolean nonCarpoolBridge, boolean mapButtonTrack,
                                       boolean debugToast, NavRoadConfig config) {
        carpoolAllowed = carpool;
        nonCarpoolBridgeAllowed = nonCarpoolBridge;
        mapButtonTrackEnabled = mapButtonTrack;
        debugToastEnabled = debugToast;
        roadConfig = config == null ? new NavRoadConfig() : config;
    }

    /** 主辅路低置信提示：置信度高于 confidenceHigh 只提示，介于两者之间弹出视图；开关 1 为开。 */
    public static class NavRoadConfig {
        public boolean enabled;
        public int confidenceHigh;
        public int confidenceLow;
        public int highToastSwitch;
        public int middleViewSwitch;
        public int ttsSwitch;
        public int viewStyle;
    }
}
