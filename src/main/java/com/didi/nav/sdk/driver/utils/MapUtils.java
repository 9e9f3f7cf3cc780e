package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 场景绘制工具：先定位司机，再画出路线相关的标记；路线的显示与隐藏。
 */
public class MapUtils {

    /** 绘制过程的回调：定位到司机后 onLocated，绘制结束后 onComplete */
    public interface MapCallback {
        void onLocated(LatLng latLng);

        void onComplete();
    }

    private static final Set<String> hiddenRoutes = new HashSet<>();

    /**
     * Puts the driver on the overlay at the last known location (the callback hears where), then
     * the given route points as way points, and reports completion. Without a map nothing is drawn
     * and only completion is reported.
     */
    public static void drawRoute(MapView mapView, RouteMarkerLayer overlay, Context context, MapController map,
                                 String routeId, java.util.List<LatLng> points, String scene, MapCallback callback) {
        if (map != null && overlay != null) {
            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                overlay.updateLocation(location);
                if (callback != null) {
                    callback.onLocated(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
            if (points != null) {
                overlay.showWayPoints(points, 99, null);
            }
            TrackUtil.trackEvent(scene, "draw", routeId);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Marks a route shown or hidden; a null route id is ignored. */
    public static void setRouteVisible(Context context, boolean visible, String routeId, boolean animate) {
        if (routeId == null) {
            return;
        }
        if (visible) {
            hiddenRoutes.remove(routeId);
        } else {
            hiddenRoutes.add(routeId);
        }
    }

    public static boolean isRouteVisible(String routeId) {
        return routeId != null && !hiddenRoutes.contains(routeId);
    }
}
