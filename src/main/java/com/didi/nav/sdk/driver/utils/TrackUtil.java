package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航埋点：每个事件带上参数报给 Omega。
 */
public class TrackUtil {
    private static String trackOrderId;
    private static String trackStage;

    /** Starts tracking an order stage; later events carry the order and stage. */
    public static void startTrack(String orderId, String stage) {
        trackOrderId = orderId;
        trackStage = stage;
        send("nav_track_start", "order_id", orderId, "stage", stage);
    }

    public static void stopTrack() {
        send("nav_track_stop", "order_id", trackOrderId, "stage", trackStage);
        trackOrderId = null;
        trackStage = null;
    }

    public static void trackEvent(String p0, String p1, String p2) {
        send("nav_event", "arg0", p0, "arg1", p1, "arg2", p2);
    }

    public static void trackFullNav(boolean p0, String p1, int p2) {
        send("nav_full_nav", "arg0", p0, "arg1", p1, "arg2", p2);
    }

    public static void trackInit(String p0) {
        send("nav_init", "arg0", p0);
    }

    public static void trackLocationEffective(String p0) {
        send("nav_location_effective", "arg0", p0);
    }

    public static void trackMapTap() {
        send("nav_map_tap");
    }

    public static void trackNoStart(String p0) {
        send("nav_no_start", "arg0", p0);
    }

    public static void trackOrderClick() {
        send("nav_order_click");
    }

    public static void trackPageEnter(String p0) {
        send("nav_page_enter", "arg0", p0);
    }

    public static void trackPageLeave() {
        send("nav_page_leave");
    }

    public static void trackPageStop(String p0) {
        send("nav_page_stop", "arg0", p0);
    }

    public static void trackRegisterLocation(String p0) {
        send("nav_register_location", "arg0", p0);
    }

    public static void trackRouteError() {
        send("nav_route_error");
    }

    public static void trackRouteFailed(String p0) {
        send("nav_route_failed", "arg0", p0);
    }

    public static void trackRouteFailure(String p0) {
        send("nav_route_failure", "arg0", p0);
    }

    public static void trackRouteFinished() {
        send("nav_route_finished");
    }

    public static void trackRouteResult(boolean p0, String p1, String p2) {
        send("nav_route_result", "arg0", p0, "arg1", p1, "arg2", p2);
    }

    public static void trackRouteSelected(String p0, String p1) {
        send("nav_route_selected", "arg0", p0, "arg1", p1);
    }

    public static void trackRouteSuccess(String p0, String p1) {
        send("nav_route_success", "arg0", p0, "arg1", p1);
    }

    public static void trackStage(String p0, String p1) {
        send("nav_stage", "arg0", p0, "arg1", p1);
    }

    public static void trackTraffic(String p0, Object p1, Object p2) {
        send("nav_traffic", "arg0", p0, "arg1", p1, "arg2", p2);
    }

    public static void trackTrafficPush(String p0, Object p1, Object p2) {
        send("nav_traffic_push", "arg0", p0, "arg1", p1, "arg2", p2);
    }

    /** The route was calculated but the navigation could not take it. */
    public static void trackRouteSetFailed(android.content.Context context) {
        send("nav_route_set_failed");
    }

    /** The page's map is ready. */
    public static void trackMapReady(android.content.Context context) {
        send("nav_map_ready");
    }

    /** An event of the order's navigation, as a type code. */
    public static void trackEvent(android.content.Context context, String orderId, String type) {
        send("nav_event", "order_id", orderId, "type", type);
    }

    private static void send(String event, Object... kv) {
        Map<String, Object> attrs = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            attrs.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        if (trackOrderId != null && !attrs.containsKey("order_id")) {
            attrs.put("order_id", trackOrderId);
        }
        Omega.trackEvent(event, attrs);
    }
}
