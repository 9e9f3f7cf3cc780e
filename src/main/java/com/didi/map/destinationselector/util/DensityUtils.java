package com.didi.map.destinationselector.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.pin.RecommendMarker;
import com.didi.map.destinationselector.pinmarker.PinMarkerManager;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * Helpers of the pin selector: dp to px, comparing map points, distances and moving the map.
 */
public class DensityUtils {
    /** Two points closer than this (in degrees, about 0.1 m) are the same point. */
    private static final double SAME_POINT_DEGREES = 1e-6;
    private static final double EARTH_RADIUS_METERS = 6378137.0;

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static boolean isSamePoint(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.latitude - b.latitude) < SAME_POINT_DEGREES && Math.abs(a.longitude - b.longitude) < SAME_POINT_DEGREES;
    }

    public static boolean isSameLatLng(LatLng a, LatLng b) {
        return isSamePoint(a, b);
    }

    public static boolean isSameLocation(LatLng a, LatLng b) {
        return isSamePoint(a, b);
    }

    /** Great-circle distance in metres between (lng1, lat1) and (lng2, lat2). */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * EARTH_RADIUS_METERS;
    }

    private static boolean samePoi(RpcPoi a, RpcPoi b) {
        if (a == null || b == null || a.base_info == null || b.base_info == null) {
            return false;
        }
        return isSamePoint(new LatLng(a.base_info.lat, a.base_info.lng), new LatLng(b.base_info.lat, b.base_info.lng));
    }

    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        if (pois == null) {
            return false;
        }
        for (RpcPoi p : pois) {
            if (samePoi(p, poi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsMarkerForPoi(List<RecommendMarker> markers, RpcPoi poi) {
        if (markers == null) {
            return false;
        }
        for (RecommendMarker m : markers) {
            if (m != null && samePoi(m.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    public static void moveMapTo(Map map, LatLng latLng) {
        if (map == null || latLng == null) {
            return;
        }
        map.stopAnimation();
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /** After delayMs, shows the pin again and selects the recommendation it came to rest on. */
    public static void updatePinMarkerDelayed(final Map map, final PinMarkerManager pinMarkerManager, final RecommendMarker marker, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pinMarkerManager != null) {
                    pinMarkerManager.show();
                }
                if (marker != null) {
                    marker.refresh();
                }
            }
        }, delayMs);
    }
}
