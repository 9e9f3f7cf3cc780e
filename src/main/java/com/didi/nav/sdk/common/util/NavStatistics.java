package com.didi.nav.sdk.common.util;

import android.content.Context;

import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 全程导航的埋点：每个事件带上参数报给 Omega。
 */
public class NavStatistics {

    public static void trackOffRouteResetInNav(String orderId, Context context) {
        send("nav_offroute_reset", "order_id", orderId, "in_nav", 1);
    }

    public static void trackOffRouteResetOutNav(String orderId) {
        send("nav_offroute_reset", "order_id", orderId, "in_nav", 0);
    }

    public static void trackOffRouteSuccessInNav(String orderId, String routeId) {
        send("nav_offroute_success", "order_id", orderId, "route_id", routeId, "in_nav", 1);
    }

    public static void trackOffRouteSuccessOutNav(String orderId, String routeId) {
        send("nav_offroute_success", "order_id", orderId, "route_id", routeId, "in_nav", 0);
    }

    public static void trackRecalcInNav(String orderId, String routeId) {
        send("nav_recalc", "order_id", orderId, "route_id", routeId, "in_nav", 1);
    }

    public static void trackRecalcOutNav(String orderId, String routeId) {
        send("nav_recalc", "order_id", orderId, "route_id", routeId, "in_nav", 0);
    }

    public static void trackTtsText(String text) {
        send("nav_tts", "text", text);
    }

    public static void trackFullAgain(String orderId, String routeId) {
        send("nav_full_again", "order_id", orderId, "route_id", routeId);
    }

    public static void trackRouteChosen(String orderId, int mapLevel, int routeId, int orderType) {
        send("nav_dynamic_route_chosen", "order_id", orderId, "map_level", mapLevel, "route", routeId, "order_type", orderType);
    }

    public static void trackDynamicRouteCode(String orderId) {
        send("nav_dynamic_route_code", "order_id", orderId);
    }

    public static void trackMissionDropped(String routeId, String missionId, boolean dropped, String reason) {
        send("nav_mission_dropped", "route_id", routeId, "mission_id", missionId, "dropped", dropped, "reason", reason);
    }

    public static void trackArrivedEvent(String orderId, String event) {
        send("nav_arrived_event", "order_id", orderId, "event", event);
    }

    public static void trackArriveDestination(NavArrivedEventBackInfo info, String orderId, String orderType) {
        send("nav_arrive_destination", "order_id", orderId, "order_type", orderType,
                "matched", info != null && info.getMatchedPoint() != null);
    }

    public static void trackArrive(String orderId) {
        send("nav_arrive", "order_id", orderId);
    }

    public static void trackGuidanceShown(String type) {
        send("nav_guidance_shown", "type", type);
    }

    public static void trackCrossingShown(String orderId, int type) {
        send("nav_crossing_shown", "order_id", orderId, "type", type);
    }

    public static void trackEmptyLanes(String orderId, long linkId, int laneCount, int emptyCount) {
        send("nav_empty_lanes", "order_id", orderId, "link_id", linkId, "lanes", laneCount, "empty", emptyCount);
    }

    public static void trackLaneBitmapMissing() {
        send("nav_lane_bitmap_missing");
    }

    public static void trackLaneInfoMissing() {
        send("nav_lane_info_missing");
    }

    public static void trackHintText(String orderId, String text, Context context) {
        send("nav_hint_text", "order_id", orderId, "text", text);
    }

    public static void trackBridgeShown(Context context, boolean shown, String orderId, String roadId, boolean up,
                                        boolean carpool) {
        send("nav_bridge_shown", "order_id", orderId, "road_id", roadId, "shown", shown, "up", up, "carpool", carpool);
    }

    public static void trackBridgeEffective(Context context, boolean effective, String orderId, String roadId, boolean up) {
        send("nav_bridge_effective", "order_id", orderId, "road_id", roadId, "effective", effective, "up", up);
    }

    public static void trackBridgeSwitch(String orderId, String roadId, Context context, String to, boolean carpool) {
        send("nav_bridge_switch", "order_id", orderId, "road_id", roadId, "to", to, "carpool", carpool);
    }

    public static void trackMainSideSwitch(String to, String orderId, boolean carpool) {
        send("nav_main_side_switch", "order_id", orderId, "to", to, "carpool", carpool);
    }

    public static void trackMapButton(String button, String orderId, boolean dynamicShown, int dynamicType, int orderType) {
        send(button, "order_id", orderId, "dynamic", dynamicShown, "dynamic_type", dynamicType, "order_type", orderType);
    }

    public static void trackRouteRefresh(String orderId) {
        send("nav_route_refresh", "order_id", orderId);
    }

    public static void trackEnterNav(String orderId) {
        send("nav_enter", "order_id", orderId);
    }

    public static void trackClose(String orderId) {
        send("nav_close", "order_id", orderId);
    }

    public static void trackMoreClick(String orderId) {
        send("nav_more_click", "order_id", orderId);
    }

    public static void trackClick(String button) {
        send("nav_click", "button", button);
    }

    private static void send(String eventId, Object... pairs) {
        Map<String, Object> attrs = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            attrs.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        Omega.trackEvent(eventId, attrs);
    }
}
