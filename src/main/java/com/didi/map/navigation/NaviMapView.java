/*
 * Declares a navigation map view contract on top of NaviComponent. Listener and callback setters
 * cover state, arrival, navigation events, routes, traffic, speech, location and route lines.
 * Route drawing, overlays, camera and zoom control, styling, car and icon settings and traffic
 * display are declared alongside them, with navigation start and stop and the pause, resume and
 * destroy lifecycle. Routes appear as NavEventListener handles: showRoute accepts one,
 * getCurrentRoute returns one, and the nested StateListener receives one.
 */
package com.didi.map.navigation;

import com.didi.map.navigation.callback.NaviEventListener;
import com.didi.map.navigation.callback.NaviStateListener;
import com.didi.map.navigation.callback.RouteCallback;
import com.didi.map.navigation.callback.RouteListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Overlay;
import com.didi.navi.outer.NaviComponent;
import com.didi.navi.outer.callback.NaviCallback;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NaviLocationListener;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteLineListener;
import com.didi.navi.outer.navigation.SpeechListener;
import com.didi.navi.outer.navigation.TrafficListener;

import java.util.List;

public interface NaviMapView extends NaviComponent {
    void clear();

    void setZoomLevel(float zoomLevel);

    void setScreenOffset(int x, int y);

    void setPadding(int left, int top, int right, int bottom);

    /**
     * Takes the nested StateListener declared at the end of this interface.
     */
    void setStateListener(NaviMapView.StateListener listener);

    void setArrivalListener(NaviStateListener listener);

    void setNaviEventListener(NaviEventListener listener);

    void setRouteListener(RouteListener listener);

    void setRouteCallback(RouteCallback callback);

    void attachMapView(MapView mapView);

    void showOverlayAt(MapHandle map, LatLng position, float zoomLevel);

    void setOverlayVisible(MapHandle map, boolean visible);

    void moveCameraTo(LatLng target, float zoomLevel);

    void addOverlay(Overlay overlay);

    void setNaviCallback(NaviCallback callback);

    void setNavigationListener(NavigationListener listener);

    void setTrafficListener(TrafficListener listener);

    void showRoute(NavEventListener route, boolean show);

    void setSpeechListener(SpeechListener listener);

    void setLocationListener(NaviLocationListener listener);

    void setRouteLineListener(RouteLineListener listener);

    void setStyleName(String name);

    void drawRoute(List<LatLng> points);

    void drawRouteWithLabels(List<LatLng> points, List<MapMarker> markers);

    /**
     * Same as drawRouteWithLabels, with an extra int index argument.
     */
    void drawRouteWithLabelsAt(List<LatLng> points, List<MapMarker> markers, int index);

    void setRouteVisible(boolean visible);

    /**
     * Takes icon data as a raw byte array, unlike setCarIcon, which takes an int.
     */
    void setIcon(byte[] iconData);

    boolean hasFeature(int feature);

    boolean containsPoint(LatLng point);

    float calcDistance(List<LatLng> points, List<MapMarker> markers);

    void setLevel(int level);

    void setCenter(LatLng center);

    void removeOverlay(Overlay overlay);

    void setStyleId(String styleId);

    void setRoutePoints(List<LatLng> points);

    void setNightMode(boolean nightMode);

    boolean isRouteShown();

    void resetCamera();

    void setCompassEnabled(boolean enabled);

    void setCarIcon(int icon);

    void resetOverlays();

    void setTrafficVisible(boolean visible);

    void setTrafficLevel(int level);

    void startAnimation();

    void setAnimationEnabled(boolean enabled);

    int getZoomIndex(int value);

    void stopAnimation();

    void setGestureEnabled(boolean enabled);

    int getLevelOffset(int level);

    long getElapsedTime();

    void setTiltEnabled(boolean enabled);

    boolean isPointVisible(int index);

    /**
     * Returns the same handle type that showRoute accepts and StateListener reports.
     */
    NavEventListener getCurrentRoute();

    void setFollowCar(boolean follow);

    long getRemainingDistance();

    void setShowDetail(boolean show);

    void zoomIn();

    void setShowRouteLabel(boolean show);

    /**
     * Paired with setCameraLocked.
     */
    boolean isCameraLocked();

    void setCameraLocked(boolean locked);

    void zoomOut();

    @Deprecated
    void setRoadLabel(boolean show);

    void recenter();

    void setRecenterEnabled(boolean enabled);

    boolean isFollowing();

    boolean isAnimating();

    void pause();

    void resume();

    LatLng getCameraCenter();

    Marker getMapState();

    boolean isNavigating();

    /**
     * Paired with stopNavigation; isNavigating queries the result.
     */
    void startNavigation();

    void stopNavigation();

    boolean isPaused();

    void destroy();

    /**
     * Receives a boolean state together with the route handle it concerns.
     */
    public interface StateListener {
        void onStateChanged(boolean state, NavEventListener route);
    }
}
