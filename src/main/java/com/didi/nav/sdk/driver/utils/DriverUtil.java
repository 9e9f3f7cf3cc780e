package com.didi.nav.sdk.driver.utils;

import android.text.TextUtils;

import com.didi.nav.sdk.common.util.LogHelper;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机端场景的公共逻辑：乘客位置的拉取条件、路线与乘客的日志，以及宿主下发的开关。
 */
public class DriverUtil {
    private static final String TAG = "DriverUtil";

    private static boolean externalNav;
    private static boolean locationRegisterOn;
    private static boolean pickupTimerEnabled;
    private static boolean debugToastEnabled;
    /** Distance in metres under which navigation is not started (the driver is already there). */
    private static int startNavLimit = 50;

    /** Passengers are fetched for a route that belongs to an order. */
    public static boolean isPassengerEnabled(RouteBase route) {
        return route != null && !TextUtils.isEmpty(route.getOrderId());
    }

    /** The orders whose passengers are fetched for this route. */
    public static List<String> getOrderIds(RouteBase route) {
        List<String> ids = new ArrayList<>();
        if (route != null && !TextUtils.isEmpty(route.getOrderId())) {
            ids.add(route.getOrderId());
        }
        return ids;
    }

    public static void trackRoute(RouteBase route, String scene, String orderId) {
        LogHelper.info(TAG, scene + " route of order " + orderId + ": " + route);
        TrackUtil.trackEvent(scene, "route", orderId);
    }

    public static void trackWayPoints(RouteBase route, String scene, String orderId) {
        LogHelper.info(TAG, scene + " way points of order " + orderId + ": " + route);
    }

    /** Logs the passengers' positions; shown says whether they are drawn on the map. */
    public static void trackPassengers(List<RoutePoint> passengers, String orderId, boolean shown) {
        StringBuilder sb = new StringBuilder();
        if (passengers != null) {
            for (RoutePoint p : passengers) {
                sb.append(p).append(' ');
            }
        }
        LogHelper.info(TAG, "passengers of order " + orderId + (shown ? " shown: " : ": ") + sb);
    }

    public static boolean isExternalNav() {
        return externalNav;
    }

    public static boolean isLocationRegisterOn() {
        return locationRegisterOn;
    }

    public static boolean isPickupTimerEnabled() {
        return pickupTimerEnabled;
    }

    public static boolean isDebugToastEnabled() {
        return debugToastEnabled;
    }

    public static int getStartNavLimit() {
        return startNavLimit;
    }

    /** The host's switches, from its configuration. */
    public static void setSwitches(boolean external, boolean registerLocation, boolean pickupTimer, boolean debugToast, int navLimit) {
        externalNav = external;
        locationRegisterOn = registerLocation;
        pickupTimerEnabled = pickupTimer;
        debugToastEnabled = debugToast;
        startNavLimit = navLimit;
    }
}
