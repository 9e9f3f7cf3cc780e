package com.sdk.address.util;

import com.didi.common.map.MapVendor;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the address screens: default zoom, feature switches, and the coordinate system
 * names the POI service uses ("gcj02" on the DiDi map, "wgs84" on Google's).
 */
public class ConfigUtil {
    /** Location SDK coordinate type of WGS-84 positions; the others are GCJ-02. */
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private static final Map<String, Boolean> SWITCHES = new HashMap<>();
    private static float defaultZoomLevel = 17f;
    private static String wifiInfo = "";

    public static float getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    public static String toCoordinateType(int locationCoordinateType) {
        return locationCoordinateType == COORDINATE_TYPE_WGS84 ? "wgs84" : "gcj02";
    }

    public static String coordinateTypeOfVendor(MapVendor vendor) {
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /** A switch set with setSwitch, else the given default. */
    public static boolean isSwitchOn(String name, boolean defaultValue) {
        Boolean on = SWITCHES.get(name);
        return on == null ? defaultValue : on;
    }

    public static void setSwitch(String name, boolean on) {
        SWITCHES.put(name, on);
    }

    public static String getWifiInfo() {
        return wifiInfo;
    }
}
