// Stand-in for the maker's map router SDK: global identity of the driver for map requests (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public class MapRouterConfig {
    private static String driverId;
    private static String phone;
    private static String ticket;
    private static String extraInfo;
    private static String deviceId;
    private static String deviceModel;
    private static String appVersion;
    private static String trackingId;

    public static void setDriverId(String v) { driverId = v; }
    public static String getDriverId() { return driverId; }
    public static void setPhone(String v) { phone = v; }
    public static String getPhone() { return phone; }
    public static void setTicket(String v) { ticket = v; }
    public static String getTicket() { return ticket; }
    public static void setExtraInfo(String v) { extraInfo = v; }
    public static String getExtraInfo() { return extraInfo; }
    public static void setDeviceId(String v) { deviceId = v; }
    public static String getDeviceId() { return deviceId; }
    public static void setDeviceModel(String v) { deviceModel = v; }
    public static String getDeviceModel() { return deviceModel; }
    public static void setAppVersion(String v) { appVersion = v; }
    public static String getAppVersion() { return appVersion; }
    public static void setTrackingId(String v) { trackingId = v; }
    public static String getTrackingId() { return trackingId; }
}
