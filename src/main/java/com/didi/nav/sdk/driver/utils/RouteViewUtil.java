package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.driver.DriverNavPresenter;

import java.util.List;

/**
 * 路线全览：把当前导航路线整体放进地图视野，完成后把终点交给页面
 */
public class RouteViewUtil {

    public interface Callback {
        void onRouteReady(LatLng dest);

        void onRouteFailed();
    }

    private static MapController map;
    private static DriverNavPresenter presenter;
    private static Callback callback;

    public static void initRouteView(MapView mapView, RouteMarkerLayer overlay, Context context, MapController mapController,
                                     String title, DriverNavPresenter navPresenter, String source, Callback cb) {
        map = mapController;
        presenter = navPresenter;
        callback = cb;
    }

    /**
     * 打开全览：没有路线时回调 onRouteFailed
     */
    public static void openRouteView(Context context, boolean fromUser, String routeId, boolean navigating) {
        if (presenter == null || map == null) {
            return;
        }
        List<LatLng> points = presenter.getRoutePoints();
        if (points == null || points.size() < 2) {
            if (callback != null) {
                callback.onRouteFailed();
            }
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 50, 50, 50, 50));
        if (callback != null) {
            callback.onRouteReady(points.get(points.size() - 1));
        }
    }

    public static void release(Context context) {
        map = null;
        presenter = null;
        callback = null;
    }
}
