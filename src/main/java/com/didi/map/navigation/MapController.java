/*
 * Declares a map controller contract on top of NaviComponent. It covers building, showing and
 * drawing routes (optionally with marker labels), overlays and camera moves, display toggles such
 * as night mode, traffic, compass, tilt and gestures, animation control, and the pause, resume and
 * destroy lifecycle. buildRoute turns a RouteData into a NavEventListener handle, and showRoute
 * takes that handle back to show or hide the route.
 */
package com.didi.map.navigation;

import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Overlay;
import com.didi.navi.outer.NaviComponent;
import com.didi.navi.outer.callback.NaviListener;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavListener;

import java.util.List;

public interface MapController extends NaviComponent {
    /**
     * The returned handle is the same type that showRoute expects.
     */
    NavEventListener buildRoute(RouteData routeData);

    void clearAll();

    void setCurrentIndex(int index);

    void setPadding(int left, int top, int right, int bottom);

    void attachMapView(MapView mapView);

    void showOverlayAt(MapHandle map, LatLng position, float zoomLevel);

    void setOverlayVisible(MapHandle map, boolean visible);

    void moveCameraTo(LatLng target, float zoomLevel);

    void addOverlay(Overlay overlay);

    void setListener(NaviListener listener);

    void setNavListener(NavListener listener);

    void showRoute(NavEventListener route, boolean show);

    void setStyleName(String name);

    void drawRoute(List<LatLng> points);

    void drawRouteWithLabels(List<LatLng> points, List<MapMarker> markers);

    void setRouteVisible(boolean visible);

    boolean containsPoint(LatLng point);

    /**
     * Takes the same point and marker lists as drawRouteWithLabels.
     */
    float calcDistance(List<LatLng> points, List<MapMarker> markers);

    void resetRoute();

    void setLevel(int level);

    void setNightMode(boolean nightMode);

    long getElapsedTime();

    void setCompassEnabled(boolean enabled);

    void resetOverlays();

    void setTrafficVisible(boolean visible);

    void setAnimationEnabled(boolean enabled);

    boolean isAnimating();

    void stopAnimation();

    void setGestureEnabled(boolean enabled);

    void startAnimation();

    void setTiltEnabled(boolean enabled);

    /**
     * Paired with isPaused and resume.
     */
    void pause();

    boolean isPaused();

    void resume();

    void destroy();

    void recenter();

    LatLng getCameraCenter();

    Marker getMapState();

    boolean isNavigating();

    boolean isFollowing();
}
