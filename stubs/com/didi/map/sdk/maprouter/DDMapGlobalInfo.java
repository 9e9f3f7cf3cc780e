// Stand-in for the maker's map router SDK: global info shared by the map engine's requests (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public class DDMapGlobalInfo {
    private static String appId;
    private static String phone;
    private static String ticket;
    private static String travelId;
    private static String deviceId;
    private static String deviceModel;
    private static String driverId;
    private static String appVersion;

    public static void setAppId(String v) { appId = v; }
    public static String getAppId() { return appId; }
    public static void setPhone(String v) { phone = v; }
    public static String getPhone() { return phone; }
    public static void setTicket(String v) { ticket = v; }
    public static String getTicket() { return ticket; }
    public static void setTravelId(String v) { travelId = v; }
    public static String getTravelId() { return travelId; }
    public static void setDeviceId(String v) { deviceId = v; }
    public static String getDeviceId() { return deviceId; }
    public static void setDeviceModel(String v) { deviceModel = v; }
    public static String getDeviceModel() { return deviceModel; }
    public static void setDriverId(String v) { driverId = v; }
    public static String getDriverId() { return driverId; }
    public static void setAppVersion(String v) { appVersion = v; }
    public static String getAppVersion() { return appVersion; }
}
