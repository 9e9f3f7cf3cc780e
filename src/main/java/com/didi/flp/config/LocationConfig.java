/*
 * Reads remote Apollo switches and their parameters, and turns them into arrays, booleans, numbers
 * or a device tag for the location and VDR code. Each method asks ApolloClient for its named
 * config on every call, and the class stores none of the results, so later calls see whatever the
 * client returns then. A disabled switch gives a fixed fallback. The three instance array getters
 * return null, and the two static array getters return preset defaults. Most booleans return
 * false, but the two tunnel-location flags return true. The sample time returns 0, and the phone
 * resolver returns an empty string.
 */
package com.didi.flp.config;

import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.apollo.sdk.ApolloClient;

/**
 * 包含 Apollo 开关及属性
 */
public class LocationConfig {
    /**
     * The lazily created single instance. The class holds no other state.
     */
    private static LocationConfig mLocationConfig;

    /**
     * Private, so getInstance is the only way to get an object.
     */
    private LocationConfig() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Every later call also
     * takes the class lock.
     */
    public static synchronized LocationConfig getInstance() {
        if (mLocationConfig == null) {
            mLocationConfig = new LocationConfig();
        }
        return mLocationConfig;
    }

    // @flpsdk_nlp_request_configure
    // 返回毫秒：{normal_min, normal_max, fusion_min, fusion_max}，未开启时为 null
    public long[] getLocationIntervals() {
        // Stays null while the switch is off, so callers must check for null before indexing.
        long intervals[] = null;

        ApolloConfig config = ApolloClient.getConfig("flpsdk_nlp_request_configure");
        if (config.isEnabled()) {

            ApolloParams param = config.getParams();

            intervals = new long[4];
            // Values are configured in seconds and stored in milliseconds. For example, the
            // default 20 becomes 20000. Index order is normal min, normal max, fusion min, fusion
            // max.
            intervals[0] = param.getParam("normal_min_interval", Long.valueOf(20L)).longValue() * 1000;
            intervals[1] = param.getParam("normal_max_interval", Long.valueOf(60L)).longValue() * 1000;
            intervals[2] = param.getParam("fusion_min_interval", Long.valueOf(10L)).longValue() * 1000;
            intervals[3] = param.getParam("fusion_max_interval", Long.valueOf(30L)).longValue() * 1000;
        }

        return intervals;
    }

    // @flpsdk_filter_gps_using_bt_loc
    public int[] getGpsFilterConfig() {
        // Null when the switch is off. When it is on, any missing key falls back to 0.
        int config[] = null;

        ApolloConfig apolloConfig = ApolloClient.getConfig("flpsdk_filter_gps_using_bt_loc");
        if (apolloConfig.isEnabled()) {

            ApolloParams apolloParams = apolloConfig.getParams();
            // Callers read the six values by position, so the index order below is fixed.
            config = new int[6];
            // If two continuous lbs locs are at local space or time, compress the one having worse
            // precision; LBS_LOC_COUNT_MAX:2  LBS loc's continuous count
            config[0] = apolloParams.getParam("FILTER_COUNT_MAX", Integer.valueOf(0)).intValue();
            // 盲区自动计算；（附近蓝牙vdr的api算出来的速度）  speed 0~60
            config[1] = apolloParams.getParam("FILTER_SPEED_MAX", Integer.valueOf(0)).intValue();
            //  LBS_LOC_HDOP_MAX:3 if LBS is not worse than this, use it
            config[2] = apolloParams.getParam("FILTER_HDOP_MAX", Integer.valueOf(0)).intValue();
            // discard if the change of bearing larger than this in continuous count pts
            // LBS_LOC_LINE_ANGLE_CHANGED_MAX:45 LBS Location line bearing change for filter
            config[3] = apolloParams.getParam("LOC_LINE_ANGLE_CHANGED_MAX", Integer.valueOf(0)).intValue();
            // continuous loc count for filter line detecting
            // LBS_LOC_LINE_COUNT:6 LBS Location line count for filter
            config[4] = apolloParams.getParam("LOC_LINE_COUNT", Integer.valueOf(0)).intValue();
            // if in continuous count, angle bigger than this, add to angle change
            // FILTER_GPS_ANGLE_MAX:60 GPS line bearing change for filer
            config[5] = apolloParams.getParam("FILTER_ANGLE_MAX", Integer.valueOf(0)).intValue();
        }
        return config;
    }

    /**
     * GNSS遮挡识别Apollo配置
     * @return int[] {
     *   enable, --是否开启遮挡识别
     *   identify_time, --识别持续时间
     *   gnss_info_valid_time, --GNSS信息的有效时间
     *   gnss_absolute_threshold_value, --信号值识别时的绝对阈值
     *   gnss_relative_threshold_value, --信号值识别时的相对阈值
     *   gnss_relative_line_angle, --信号值识别时的直线角度
     *   gnss_relative_change_interval --信号值识别时的变化间隔
     * }，未开启时为 null
     */
    public int[] getGnssShadeConfig() {
        // Null when the switch is off. Index 0 is a separate enable parameter inside an enabled
        // config, so an enabled switch can still carry enable = 0.
        int config[] = null;

        ApolloConfig apolloConfig = ApolloClient.getConfig("flpsdk_gnss_shade_identify");
        if (apolloConfig.isEnabled()) {

            ApolloParams apolloParams = apolloConfig.getParams();
            config = new int[7];

            // Defaults apply only for missing keys while the switch is on. Index order matches the
            // list in the doc comment.
            config[0] = apolloParams.getParam("enable", 0).intValue();
            config[1] = apolloParams.getParam("identify_time", 30).intValue();
            config[2] = apolloParams.getParam("gnss_info_valid_time", 2).intValue();
            config[3] = apolloParams.getParam("gnss_absolute_threshold_value", 5).intValue();
            config[4] = apolloParams.getParam("gnss_relative_threshold_value", 4).intValue();
            config[5] = apolloParams.getParam("gnss_relative_line_angle", 10).intValue();
            config[6] = apolloParams.getParam("gnss_relative_change_interval", 1).intValue();
        }
        return config;
    }


    // @didi_vdr_filter_bad_gps
    public static long[] getBadGpsFilter() {
        // Defaults used when the switch is off: disabled, 75, 100. The method is static, unlike
        // most others, and the int parameters widen to long.
        long result[] = {0, 75, 100};

        ApolloConfig config = ApolloClient.getConfig("didi_vdr_filter_bad_gps");
        if (config.isEnabled()) {
            result[0] = config.getParams().getParam("enable", Integer.valueOf(0)).intValue();    // 开关
            result[1] = config.getParams().getParam("acc_limit", Integer.valueOf(75)).intValue();
            result[2] = config.getParams().getParam("mm_dist_limit", Integer.valueOf(100)).intValue();
        }

        return result;
    }

    // @flpsdk_filter_tunnel_gps_without_satellites
    public static long[] getTunnelGpsFilter() {
        // When the switch is off, the satellite count and Snr are -1 and the filter flag is 0.
        // When it is on, missing keys default to 3, 20 and 2 instead.
        long result[] = {0, -1, -1, 0};

        ApolloConfig config = ApolloClient.getConfig("flpsdk_filter_tunnel_gps_without_satellites");
        if (config.isEnabled()) {
            // 隧道过滤开关
            result[0] = config.getParams().getParam("enable", 0).intValue();
            // 参考的卫星颗数
            result[1] = config.getParams().getParam("nSatNum", 3).intValue();
            // 参考的信号结点
            result[2] = config.getParams().getParam("Snr", 20).intValue();
            // 连续进隧道信号值重设成为有信号间隔点个数
            result[3] = config.getParams().getParam("continuous_tunnel_nSatNum", 2).intValue();
        }
        return result;
    }

    // @flpsdk_fusion_strategy
    public boolean isFusionEnabled() {
        ApolloConfig config = ApolloClient.getConfig("flpsdk_fusion_strategy");
        if (config.isEnabled()) {
            // String.equals is case-sensitive, so only the exact lowercase "true" enables fusion.
            // "TRUE" yields false.
            return config.getParams().getParam("apply_fusion", "false").equals("true");
        } else {
            return false;
        }
    }

    // @flpsdk_use_bluetooth_absolute_loc
    public boolean isBluetoothLocApplied() {
        ApolloConfig config = ApolloClient.getConfig("flpsdk_use_bluetooth_absolute_loc");
        if (config.isEnabled()) {
            String value = config.getParams().getParam("apply_loc", "false");
            // Same exact-match rule as the fusion flag. Any other value, including an empty one,
            // means false.
            return value.equals("true");
        } else {
            return false;
        }
    }

    // @flpsdk_update_tunnel
    public boolean isTunnelUpdateEnabled() {
        ApolloConfig config = ApolloClient.getConfig("flpsdk_update_tunnel");
        if (config.isEnabled()) {
            // Like the fusion flag, the key holds a string here, so "true" must match exactly.
            return config.getParams().getParam("enable", "false").equals("true");
        } else {
            return false;
        }
    }

    // @flpsdk_use_bt_loc_relative_time
    // 蓝牙坐标相对时间 默认为300ms
    public long getBtLocRelativeTime() {
        ApolloConfig config = ApolloClient.getConfig("flpsdk_use_bt_loc_relative_time");
        if (config.isEnabled()) {
            // 300 ms is used both when the switch is off and when time_ms is missing.
            return (long) config.getParams().getParam("time_ms", 300).intValue();
        } else {
            return 300;
        }
    }

    // @flpsdk_vdr_strategy
    public boolean isVdrEnabled() {
        ApolloConfig config = ApolloClient.getConfig("flpsdk_vdr_strategy");
        if (config.isEnabled()) {
            // Only the exact string "true" enables VDR, and a disabled switch also gives false.
            return config.getParams().getParam("apply_vdr", "false").equals("true");
        } else {
            return false;
        }
    }

    // @vdrsdk_elevated_road_detaction
    public boolean isElevatedRoadDetectionEnabled() {
        // Only the switch itself is read; no parameters are consulted.
        return ApolloClient.getConfig("vdrsdk_elevated_road_detaction").isEnabled();
    }


    // @VDR_SENSOR_SAMPLE
    // VDR sensor采样时长控制
    public long getVdrSensorSampleTime() {
        ApolloConfig config = ApolloClient.getConfig("VDR_SENSOR_SAMPLE");
        if (config.isEnabled()) {
            // 7200 is used when the switch is on but sample_time is missing, and 0 when the switch
            // is off.
            return config.getParams().getParam("sample_time", Long.valueOf(7200)).longValue();
        } else {
            return 0;
        }
    }

    // @locsdk_start_bluetooth_transfer
    // flp_use_loc_in_tunnel / flp_use_loc_exiting_tunnel，默认开启
    public boolean isUseLocInTunnel() {
        ApolloConfig config = ApolloClient.getConfig("locsdk_start_bluetooth_transfer");
        if (config.isEnabled()) {
            // The fallback is true both when the switch is off and when the key is missing. Only a
            // configured value other than "true" turns this off.
            String value = config.getParams().getParam("flp_use_loc_in_tunnel", "true");
            return value.equals("true");
        }
        return true;
    }

    public boolean isUseLocExitingTunnel() {
        // Reads the same config as isUseLocInTunnel but a different key, with the same true
        // fallbacks.
        ApolloConfig config = ApolloClient.getConfig("locsdk_start_bluetooth_transfer");
        if (config.isEnabled()) {
            String value = config.getParams().getParam("flp_use_loc_exiting_tunnel", "true");
            return value.equals("true");
        }

        return true;
    }

    // @flpsdk_upload_bluetooth_location_4_statistics
    public boolean isUploadBluetoothLocStatistics() {
        // Only the switch is read, with no parameters.
        return ApolloClient.getConfig("flpsdk_upload_bluetooth_location_4_statistics").isEnabled();
    }

    // @flp_sdk_gps_out_tunnel
    // 出隧道过滤
    public boolean isGpsOutTunnelEnabled() {
        ApolloConfig conf = ApolloClient.getConfig("flp_sdk_gps_out_tunnel");
        if (conf.isEnabled()) {
            // Unlike the tunnel-location flags, this falls back to false.
            String value = conf.getParams().getParam("enable", "false");
            return value.equals("true");
        } else {
            return false;
        }
    }

    // @flpsdk_vdr_strategy phone_type
    // 根据机型与配置的phone_type确定VDR使用的机型，不匹配时返回空串
    public String resolvePhoneType(String phoneType) {
        // Upper-casing lets mixed-case model names such as "Nexus 6P" match the upper-case
        // patterns. A null argument throws NullPointerException here.
        phoneType = phoneType.toUpperCase();

        boolean allPhone = false;
        boolean phoneMatch = false;

        // Returned unchanged when the switch is off or no rule below matches.
        String localPhoneVersion = "";

        ApolloConfig conf = ApolloClient.getConfig("flpsdk_vdr_strategy");

        if (conf.isEnabled()) {
            // The configured list is searched by substring, not split into tokens, so a token
            // counts wherever it appears in the string.
            String configuredTypes = conf.getParams().getParam("phone_type", "");

            // ALL_PHONE opens every brand branch, including the fallback for unknown brands.
            if (configuredTypes.indexOf("ALL_PHONE") >= 0) {
                allPhone = true;
            }

            // Brands are tested in a fixed order and the first one found wins, so a name
            // containing both NEXUS and HUAWEI takes the Nexus branch.
            if (phoneType.indexOf("NEXUS") >= 0) {
                if (configuredTypes.indexOf("NEXUS_ALL") >= 0) {
                    phoneMatch = true;
                }
                // Example: "Nexus 6P" with phone_type "NEXUS_6P" returns "NEXUS_6P". Other Nexus
                // models get the same tag, but only through NEXUS_ALL or ALL_PHONE.
                if (phoneType.indexOf("NEXUS 6P") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("NEXUS_6P") >= 0) {
                        localPhoneVersion = "NEXUS_6P";
                    }
                } else {
                    if (allPhone || phoneMatch) {
                        localPhoneVersion = "NEXUS_6P";
                    }
                }
            } else if (phoneType.indexOf("HUAWEI") >= 0) {
                if (configuredTypes.indexOf("HUAWEI_ALL") >= 0) {
                    phoneMatch = true;
                }

                // EVA models are enabled by the "P9" token and VTR models by "P10", yet both
                // resolve to "P9".
                if (phoneType.indexOf("EVA") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("P9") >= 0) {
                        localPhoneVersion = "P9";
                    }
                } else if (phoneType.indexOf("VTR") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("P10") >= 0) {
                        localPhoneVersion = "P9";
                    }
                } else {
                    if (allPhone || phoneMatch) {
                        localPhoneVersion = "P9";
                    }
                }
            } else if (phoneType.indexOf("XIAOMI") >= 0) {
                if (configuredTypes.indexOf("XIAOMI_ALL") >= 0) {
                    phoneMatch = true;
                }
                // "MI NOTE" is tested before "MI 6", and both give "MINOTE". Example: "Xiaomi MI
                // 6" with "MI_6" configured returns "MINOTE". The name must also contain XIAOMI to
                // reach this branch.
                if (phoneType.indexOf("MI NOTE") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("MINOTE") >= 0) {
                        localPhoneVersion = "MINOTE";
                    }
                } else if (phoneType.indexOf("MI 6") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("MI_6") >= 0) {
                        localPhoneVersion = "MINOTE";
                    }
                } else {
                    if (allPhone || phoneMatch) {
                        localPhoneVersion = "MINOTE";
                    }
                }
            } else if (phoneType.indexOf("OPPO") >= 0) {
                if (configuredTypes.indexOf("OPPO_ALL") >= 0) {
                    phoneMatch = true;
                }

                // Only names containing "OPPO R9" can use the OPPO_R9 token. Other OPPO models
                // need OPPO_ALL or ALL_PHONE, and every match yields "OPPO_R9M".
                if (phoneType.indexOf("OPPO R9") >= 0) {
                    if (allPhone || phoneMatch || configuredTypes.indexOf("OPPO_R9") >= 0) {
                        localPhoneVersion = "OPPO_R9M";
                    }
                } else {
                    if (allPhone || phoneMatch) {
                        localPhoneVersion = "OPPO_R9M";
                    }
                }
            } else if (phoneType.indexOf("VIVO") >= 0) {
                if (configuredTypes.indexOf("VIVO_ALL") >= 0) {
                    phoneMatch = true;
                }

                // VIVO has no per-model token. It is enabled only by VIVO_ALL or ALL_PHONE and
                // yields "DEFAULT".
                if (allPhone || phoneMatch) {
                    localPhoneVersion = "DEFAULT";
                }
            } else {
                // Brands not listed above resolve only through ALL_PHONE.
                if (allPhone) {
                    localPhoneVersion = "DEFAULT";
                }
            }
        }

        return localPhoneVersion;
    }
}
