package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavigationUtil;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航引擎的适配层：按场景发起路线搜索，把结果交回调用方。销毁后不再回调。
 */
public class NavigationAdapter {

    /** 路线计算的场景 */
    public enum SearchNavigationRouteScene {
        CALC_TYPE_DRAW_LINE,
        CALC_TYPE_DRAW_NAV
    }

    /** 导航视图模式 */
    public enum ViewMode {
        LIGHT,
        FULL_2D,
        FULL_2D_SECOND,
        FULL_3D,
        FULL_3D_NORTH;

        public int getCode() {
            return ordinal();
        }
    }

    /** 主辅路、高架上下的切换目标 */
    public enum RoadType {
        UPSTAIRS,
        DOWNSTAIRS,
        MAIN_ROAD,
        SERVING_ROAD
    }

    private Context context;
    private MapController map;
    private RouteListener.RouteParams params;
    private boolean destroyed;
    private SearchNavigationRouteScene lastScene;

    public NavigationAdapter(Context context, MapController map, RouteListener.RouteParams params) {
        this.context = context;
        this.map = map;
        this.params = params;
    }

    public RouteListener.RouteParams getParams() {
        return params;
    }

    public SearchNavigationRouteScene getLastScene() {
        return lastScene;
    }

    public void searchRoute(LatLng origin, LatLng destination, List<PassPoint> points,
                            SearchNavigationRouteScene scene, final RouteSearchCallback callback) {
        if (destroyed) {
            return;
        }
        lastScene = scene;
        List<LatLng> pass = new ArrayList<>();
        if (points != null) {
            for (PassPoint p : points) {
                if (p != null && p.point != null) {
                    pass.add(p.point);
                }
            }
        }
        NavigationUtil.searchRoute(origin, destination, pass, new RouteSearchCallback() {
            @Override
            public void onSearchStart() {
                if (!destroyed && callback != null) callback.onSearchStart();
            }

            @Override
            public void onRouteResult(ArrayList<NavEventListener> routes, String errorCode) {
                if (!destroyed && callback != null) callback.onRouteResult(routes, errorCode);
            }

            @Override
            public void onSearchFinish() {
                if (!destroyed && callback != null) callback.onSearchFinish();
            }
        });
    }

    // ---- full navigation (NavigationController): the route being navigated, the car on it and the listeners
    private static final double ARRIVE_DISTANCE = 50;
    private static final double SPEED = 30 / 3.6;
    private NavEventListener route;
    private String routeId = "";
    private String traceId = "";
    private LatLng destination;
    private List<PassPoint> passPoints = new ArrayList<>();
    private ViewMode viewMode = ViewMode.LIGHT;
    private RoadType road;
    private DIDILocation location;
    private LatLng carPosition;
    private int carDirection;
    private int matchedIndex = -1;
    private int followState;
    private int roadConditionVisibility;
    private final int[] padding = new int[4];
    private final int[] extraPadding = new int[4];
    private boolean carFollow = true;
    private boolean navigating;
    private boolean arrived;
    private boolean mapVisible = true;
    private boolean trafficEnabled;
    private boolean roadConditionOpen;
    private boolean carProjection;
    private boolean mode3d;
    private long missionShown = -1;
    private com.didi.navi.outer.navigation.d.a_2 eventListener;
    private com.didi.navi.outer.navigation.d.b searchRouteListener;
    private com.didi.navi.outer.navigation.b dynamicRouteListener;
    private com.didi.navi.outer.navigation.NaviMissionListener missionListener;
    private com.didi.navi.outer.navigation.y ttsListener;

    public void setEventListener(com.didi.navi.outer.navigation.d.a_2 listener) {
        eventListener = listener;
    }

    public void setSearchRouteListener(com.didi.navi.outer.navigation.d.b listener) {
        searchRouteListener = listener;
    }

    public void setDynamicRouteListener(com.didi.navi.outer.navigation.b listener) {
        dynamicRouteListener = listener;
    }

    public void setMissionListener(com.didi.navi.outer.navigation.NaviMissionListener listener) {
        missionListener = listener;
    }

    public void setTtsListener(com.didi.navi.outer.navigation.y listener) {
        ttsListener = listener;
        if (listener != null) {
            listener.a();
        }
    }

    /** A null route keeps the one navigated so far (entering navigation again). */
    public void setRoute(NavEventListener route) {
        if (route == null || destroyed) {
            return;
        }
        this.route = route;
        routeId = route.getRouteId() == null ? "" : route.getRouteId();
        traceId = routeId + "_" + System.currentTimeMillis();
        matchedIndex = -1;
        arrived = false;
        if (eventListener != null) {
            eventListener.a(routeId, route.getRoutePoints());
        }
    }

    public NavEventListener getNavRoute() {
        return route;
    }

    public boolean isRouteReady() {
        return route != null && route.isSuccess();
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId == null ? "" : routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public void setPassPoints(List<PassPoint> points) {
        passPoints = points == null ? new ArrayList<PassPoint>() : new ArrayList<>(points);
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        com.didi.navi.outer.navigation.g.c = viewMode == ViewMode.LIGHT ? 5 : 1;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void setCarFollow(boolean follow) {
        carFollow = follow;
        if (follow) {
            moveToCurrentLocation();
        }
    }

    /** 1 while the voice assistant card is shown (the map stops following), 0 otherwise. */
    public void setFollowState(int state) {
        followState = state;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        if (map != null) {
            map.getMap().setPadding(left, top, right, bottom);
        }
    }

    public void setExtraPadding(int left, int top, int right, int bottom) {
        extraPadding[0] = left;
        extraPadding[1] = top;
        extraPadding[2] = right;
        extraPadding[3] = bottom;
    }

    public void setMapVisible(boolean visible) {
        mapVisible = visible;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
    }

    public void setRoadConditionOpen(boolean open) {
        roadConditionOpen = open;
    }

    public void setRoadConditionVisibility(int visibility) {
        roadConditionVisibility = visibility;
    }

    public void setCarProjection(boolean projection, boolean repeatLocation) {
        carProjection = projection;
        if (repeatLocation && location != null) {
            onLocationChanged(location);
        }
    }

    public void setCarPosition(LatLng point) {
        carPosition = point;
    }

    public void setCarDirection(int degree) {
        carDirection = degree;
    }

    public void set3dMode(boolean is3d) {
        mode3d = is3d;
    }

    public MapController getMapView() {
        return map;
    }

    public float getZoomLevel() {
        return map == null ? 0 : (float) map.getMap().getCameraPosition().zoom;
    }

    /** Night from 19:00 to 6:00. */
    public boolean isNightMode() {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return hour >= 19 || hour < 6;
    }

    public void moveToCurrentLocation() {
        LatLng here = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : carPosition;
        if (map != null && here != null) {
            map.animateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(here));
        }
    }

    public void zoomToSpan(List<com.didi.map.outer.model.k> markers, List<LatLng> points, int defPadding) {
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        com.didi.map.outer.model.LatLngBounds.Builder builder = new com.didi.map.outer.model.LatLngBounds.Builder();
        for (LatLng p : points) {
            if (p != null) {
                builder.include(p);
            }
        }
        map.animateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                defPadding, defPadding, defPadding, defPadding));
    }

    /** The road the car is matched to: route id and matched point, null off a route. */
    public String getCurrentRoad() {
        return route == null || matchedIndex < 0 ? null : routeId + ":" + matchedIndex + (road == null ? "" : ":" + road);
    }

    public int getCarpoolType() {
        return params != null && params.type == 1 ? 1 : 0;
    }

    public boolean switchRoad(RoadType type) {
        if (route == null || type == null) {
            return false;
        }
        road = type;
        return true;
    }

    public void showMissionDialog(long missionId) {
        missionShown = missionId;
    }

    public void dismissMission() {
        missionShown = -1;
        if (missionListener != null) {
            missionListener.needHideMission();
        }
    }

    public void refresh() {
        if (route != null && eventListener != null) {
            eventListener.a(routeId, route.getRoutePoints());
        }
    }

    /** Plans again from the car to the destination; the off-route listener hears the result. */
    public boolean refreshRoute() {
        LatLng end = destination != null ? destination : route == null ? null : route.getRoutePoints().get(route.getRoutePoints().size() - 1);
        if (location == null || end == null || destroyed) {
            return false;
        }
        if (searchRouteListener != null) {
            searchRouteListener.a(0);
        }
        searchRoute(new LatLng(location.getLatitude(), location.getLongitude()), end, passPoints,
                SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, new RouteSearchCallback() {
                    @Override
                    public void onSearchStart() {
                    }

                    @Override
                    public void onRouteResult(ArrayList<NavEventListener> routes, String errorCode) {
                        if (routes != null && !routes.isEmpty()) {
                            setRoute(routes.get(0));
                        }
                        if (searchRouteListener != null) {
                            searchRouteListener.a(routes, errorCode, false);
                        }
                    }

                    @Override
                    public void onSearchFinish() {
                    }
                });
        return true;
    }

    /**
     * Matches the car onto the route and reports the distance left; within 50 m of the end the
     * arrival (once per route).
     */
    public void onLocationChanged(DIDILocation location) {
        if (location == null || destroyed) {
            return;
        }
        this.location = location;
        if (route == null) {
            return;
        }
        List<LatLng> points = route.getRoutePoints();
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double d = distance(here, points.get(i));
            if (d < nearest) {
                nearest = d;
                matchedIndex = i;
            }
        }
        if (eventListener == null) {
            return;
        }
        eventListener.b(getRemainingDistance(-1));
        if (!arrived && distance(here, points.get(points.size() - 1)) <= ARRIVE_DISTANCE) {
            arrived = true;
            eventListener.a(new com.didi.navi.core.model.NavArrivedEventBackInfo(points.get(matchedIndex)));
        }
    }

    /** Metres left to the way point at index, or to the end for -1. */
    public int getRemainingDistance(int index) {
        if (route == null) {
            return 0;
        }
        List<LatLng> points = route.getRoutePoints();
        int to = points.size() - 1;
        List<com.didi.navi.outer.navigation.NavListener> wayPoints = route.getWayPoints();
        if (index >= 0 && wayPoints != null && index < wayPoints.size()) {
            to = wayPoints.get(index).index;
        }
        double sum = 0;
        for (int i = Math.max(matchedIndex, 0) + 1; i <= to; i++) {
            sum += distance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(sum);
    }

    /** Seconds left at the planning speed. */
    public int getRemainingTime(int index) {
        return (int) Math.round(getRemainingDistance(index) / SPEED);
    }

    public String getNavInfo() {
        return routeId + "," + getRemainingDistance(-1) + "," + getRemainingTime(-1);
    }

    public void onArrived() {
        navigating = false;
        arrived = true;
    }

    private static double distance(LatLng a, LatLng b) {
        return DIDILocation.distanceBetween(a.longitude, a.latitude, b.longitude, b.latitude);
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
        searchRouteListener = null;
        dynamicRouteListener = null;
        missionListener = null;
        ttsListener = null;
        map = null;
        context = null;
    }
}
