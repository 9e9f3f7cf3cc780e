package com.didi.nav.sdk.driver.utils;

public class TrackUtil {
    public static Object startTrack(String p0, String p1) { return null; }
    public static Object stopTrack() { return null; }
    public static Object trackEvent(String p0, String p1, String p2) { return null; }
    public static Object trackFullNav(boolean p0, String p1, int p2) { return null; }
    public static Object trackInit(String p0) { return null; }
    public static Object trackLocationEffective(String p0) { return null; }
    public static Object trackMapTap() { return null; }
    public static Object trackNoStart(String p0) { return null; }
    public static Object trackOrderClick() { return null; }
    public static Object trackPageEnter(String p0) { return null; }
    public static Object trackPageLeave() { return null; }
    public static Object trackPageStop(String p0) { return null; }
    public static Object trackRegisterLocation(String p0) { return null; }
    public static Object trackRouteError() { return null; }
    public static Object trackRouteFailed(String p0) { return null; }
    public static Object trackRouteFailure(String p0) { return null; }
    public static Object trackRouteFinished() { return null; }
    public static Object trackRouteResult(boolean p0, String p1, String p2) { return null; }
    public static Object trackRouteSelected(String p0, String p1) { return null; }
    public static Object trackRouteSuccess(String p0, String p1) { return null; }
    public static Object trackStage(String p0, String p1) { return null; }
    public static Object trackTraffic(String p0, Object p1, Object p2) { return null; }
    public static Object trackTrafficPush(String p0, Object p1, Object p2) { return null; }
}
