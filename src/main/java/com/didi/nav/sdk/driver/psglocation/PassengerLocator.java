package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 把乘客画在地图上：每位乘客一个标记，位置更新时移动；关闭后隐藏，停止后全部移除。
 */
public class PassengerLocator {
    public static final String TITLE_PASSENGER = "nav_passenger";
    private static final String TAG = "PassengerLocator";

    private final Context context;
    private MapController map;
    private final List<PassengerLocation> locations = new ArrayList<>();
    private boolean enabled = true;

    public PassengerLocator(Context context, MapController map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Draws the passengers at zIndex. target is the point they walk to (the pickup point);
     * navigating and navVisible say what the driver sees, and are only logged here.
     */
    public void showPassengers(List<RoutePoint> passengers, int zIndex, LatLng target,
                               boolean navigating, boolean navVisible, String orderId) {
        if (map == null || passengers == null) {
            return;
        }
        List<PassengerLocation> next = new ArrayList<>();
        for (RoutePoint p : passengers) {
            if (p == null || p.getLatLng() == null) {
                continue;
            }
            LatLng pos = new LatLng(p.getLatLng().latitude, p.getLatLng().longitude);
            String id = p.getId() == null ? "" : p.getId();
            PassengerLocation existing = find(id);
            if (existing != null && existing.marker != null) {
                existing.marker.setPosition(pos);
                locations.remove(existing);
                next.add(existing);
            } else {
                PassengerLocation l = new PassengerLocation(id, map.addMarker(TITLE_PASSENGER, pos, zIndex));
                l.marker.setVisible(enabled);
                next.add(l);
            }
        }
        // Passengers no longer reported are taken off the map.
        for (PassengerLocation gone : locations) {
            if (gone.marker != null) {
                gone.marker.remove();
            }
        }
        locations.clear();
        locations.addAll(next);
        LogHelper.info(TAG, "order " + orderId + ": " + locations.size() + " passengers, target " + target
                + ", navigating " + navigating + ", nav visible " + navVisible);
    }

    public List<PassengerLocation> getLocations() {
        return locations;
    }

    /** Shows or hides the passengers' markers. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (PassengerLocation l : locations) {
            if (l.marker != null) {
                l.marker.setVisible(enabled);
            }
        }
    }

    public void stop() {
        for (PassengerLocation l : locations) {
            if (l.marker != null) {
                l.marker.remove();
            }
        }
        locations.clear();
    }

    public void destroy() {
        stop();
        map = null;
    }

    private PassengerLocation find(String id) {
        for (PassengerLocation l : locations) {
            if (l.passengerId.equals(id)) {
                return l;
            }
        }
        return null;
    }
}
