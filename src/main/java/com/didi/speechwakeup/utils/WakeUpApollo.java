/*
 * Names of remote configuration toggles and parameters used by the wake-up code; IS_NEED_NEW_RES
 * is read in Utils.isNeedChangeRes together with the on-disk resource check.
 */
package com.didi.speechwakeup.utils;

public class WakeUpApollo {
    // 开关 是否使用sdcard上的数据
    public static final String IS_NEED_NEW_RES = "Android_sw_res_new_path_share_toggle";
    public static final String WAKE_THRESHOLD = "Android_wake_threshold_params";
    public static final String WAKE_THRESHOLD_PARAMS = "threshold";
    public static final String WAKE_THRESHOLD_PARAMS_MIN = "threshold_min";
    public static final String RESOURCES_LIST_PARAMS = "resourcesList";
    public static final String RESOURCES_UPDATE_TOGGLE = "Android_sw_resources_update_share_toggle";
}
