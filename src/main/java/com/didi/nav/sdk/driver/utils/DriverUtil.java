package com.didi.nav.sdk.driver.utils;

public class DriverUtil {
    public static boolean canGetPassenger(com.didichuxing.map.maprouter.sdk.base.RouteResult p0) { return false; }
    public static Object getOrderIds(com.didichuxing.map.maprouter.sdk.base.WayPointRoute p0) { return null; }
    public static Object getPassengerParams(com.didichuxing.map.maprouter.sdk.base.RouteResult p0) { return null; }
    public static Object getPassengerParams(com.didichuxing.map.maprouter.sdk.base.r p0) { return null; }
    public static int getStartNavLimit() { return 0; }
    public static boolean isExternalNav() { return false; }
    public static boolean isLocationRegisterOn() { return false; }
    public static boolean isPassengerEnabled(com.didichuxing.map.maprouter.sdk.base.r p0) { return false; }
    public static boolean isPickupTimerEnabled() { return false; }
    public static Object logPassengers(java.util.List p0, String p1, boolean p2) { return null; }
    public static Object logRouteEnd(com.didichuxing.map.maprouter.sdk.base.r p0, String p1, String p2) { return null; }
    public static Object logRouteStart(com.didichuxing.map.maprouter.sdk.base.r p0, String p1, String p2) { return null; }
    public static boolean needPassengerLocation(com.didichuxing.map.maprouter.sdk.base.WayPointRoute p0) { return false; }
    public static Object trackPassengerHide(com.didichuxing.map.maprouter.sdk.base.RouteResult p0, String p1, String p2) { return null; }
    public static Object trackPassengerShow(com.didichuxing.map.maprouter.sdk.base.RouteResult p0, String p1, String p2) { return null; }
    public static Object trackPassengers(java.util.List p0, String p1, boolean p2) { return null; }
    public static Object trackRoute(com.didichuxing.map.maprouter.sdk.base.WayPointRoute p0, String p1, String p2) { return null; }
    public static Object trackWayPoints(com.didichuxing.map.maprouter.sdk.base.WayPointRoute p0, String p1, String p2) { return null; }
    public static Object updatePassengers(java.util.List p0, String p1, boolean p2) { return null; }
}
