// Stand-in for the maker's map SDK class DensityUtils (maker SDK, not in the tree): the map's UI widgets (scale bar, my-location button): the scale in meters per pixel, the button's listener, gesture callbacks.
package com.didi.map.alpha.maps.internal;

import com.didi.map.core.base.impl.GestureCallback;

import java.util.ArrayList;
import java.util.List;

public class DensityUtils {
    private final com.didi.map.outer.map.MapView mapView;
    private final com.didi.map.animation.MapImpl view;
    private UiSettingListener listener;
    private final List<GestureCallback> gestureCallbacks = new ArrayList<>();
    private double metersPerPixel;
    int logoAnchor, scaleAnchor;
    final int[] logoMargins = new int[4], scaleMargins = new int[4];

    public DensityUtils(com.didi.map.outer.map.MapView mapView, com.didi.map.animation.MapImpl view) {
        this.mapView = mapView;
        this.view = view;
    }

    public static float dpToPx(android.content.Context context, float dp) {
        return context == null ? dp : dp * context.getResources().getDisplayMetrics().density;
    }

    public void setUiSettingListener(UiSettingListener l) { listener = l; }
    /** A tap on the my-location button. */
    public void clickMyLocation() { if (listener != null) listener.onMyLocationClick(); }
    public void addGestureCallback(GestureCallback cb) { if (cb != null) gestureCallbacks.add(cb); }
    public void updateScaleView(double metersPerPixel) { this.metersPerPixel = metersPerPixel; }
    public double getMetersPerPixel() { return metersPerPixel; }
    public void destroy() { gestureCallbacks.clear(); listener = null; }

    public interface UiSettingListener {
        void onMyLocationClick();
    }
}
