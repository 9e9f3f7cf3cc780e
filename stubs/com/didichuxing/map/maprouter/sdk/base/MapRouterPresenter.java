// Stand-in for the maker's map router SDK's router presenter (maker SDK, not in the tree). It keeps the
// order's state, draws the requested route (start, pass points, end, a line through them) with
// markers on the Java-side map and frames the camera on it; navigation guidance itself is the
// engine's job, so a started navigation reports success and is then "running" until stopped.
package com.didichuxing.map.maprouter.sdk.base;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;
import com.didi.common.navigation.callback.listener.NaviDataListener;
import com.didi.common.navigation.data.NaviDriverInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapRouterPresenter implements MapRouterContract.RouterPresenter {
    /** Marker tags on the map. */
    public static final String TAG_ROUTE = "router_route";
    public static final String TAG_PEER = "router_peer";
    /** Stages the router is in. */
    public static final int STAGE_NONE = 0;
    public static final int STAGE_ROUTE = 1;
    public static final int STAGE_WAIT = 2;
    public static final int STAGE_PICKUP = 3;
    public static final int STAGE_SEND = 4;
    public static final int STAGE_PROSPECT = 5;
    public static final int STAGE_ORDER = 6;
    public static final int STAGE_CARPOOL = 7;

    private final MapRouterView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Marker> peers = new HashMap<>();
    private NaviDriverInfo driverInfo;
    private String driverId;
    private String orderId;
    private int sid;
    private int orderStatus;
    private String appVersion;
    private int language;
    private MapUIOptions mapOptions;
    private NaviDataListener naviDataListener;
    private RoutePoint routePoint;
    private boolean broadcastStarted;
    private byte[] lastMapData;
    private InitCallback initCallback;
    private AnimationFinishListener animationFinishListener;
    private NaviContract navi;
    private int stage = STAGE_NONE;
    private boolean running;
    private RoutePoint start;
    private RoutePoint end;
    private final List<RoutePoint> passes = new ArrayList<>();
    private Polyline routeLine;
    private NavStage navStage;
    private View card;
    private View title;
    private View bottom;
    private View status;

    MapRouterPresenter(MapRouterView view) {
        this.view = view;
        view.getReportButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavStage.report(MapRouterPresenter.this.view, v, orderId);
            }
        });
    }

    public Map getMap() {
        return view.getMapView().getMap();
    }

    public int getStage() {
        return stage;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getSid() {
        return sid;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public NaviDriverInfo getDriverInfo() {
        return driverInfo;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getLanguage() {
        return language;
    }

    public MapUIOptions getMapOptions() {
        return mapOptions;
    }

    public RoutePoint getRoutePoint() {
        return routePoint;
    }

    public RoutePoint getStart() {
        return start;
    }

    public RoutePoint getEnd() {
        return end;
    }

    public List<RoutePoint> getPasses() {
        return passes;
    }

    public Polyline getRouteLine() {
        return routeLine;
    }

    /** The navigation SDK's presenter of the current stage, or null when the router draws itself. */
    public com.didi.nav.sdk.common.BasePresenter<RouteBase> getNavPresenter() {
        return navStage == null ? null : navStage.getPresenter();
    }

    public byte[] getLastMapData() {
        return lastMapData;
    }

    // ---- order data ----
    /** The driver, as the navigation SDK's stages see him. */
    @Override
    public void setDriverInfo(NaviDriverInfo info) {
        driverInfo = info;
        if (info != null) {
            com.didi.nav.sdk.common.UserInfo.getInstance().setDriverInfo(info.phone, info.ticket, info.travelId);
            com.didi.nav.sdk.common.NavUserContext.getInstance().setUser(info.phone, driverId, info.ticket);
        }
    }

    @Override
    public void setDriverId(String id) {
        driverId = id;
        com.didi.nav.sdk.common.UserInfo.getInstance().setDriverId(id);
    }
    @Override public void setOrderId(String id) { orderId = id; }
    @Override public void setSid(int sid) { this.sid = sid; }
    @Override public void setOrderStatus(int status) { orderStatus = status; }
    @Override
    public void setAppVersion(String version) {
        appVersion = version;
        com.didi.nav.sdk.common.UserInfo.getInstance().setDidiVersion(version);
    }
    @Override public void setLanguage(int language) { this.language = language; }
    @Override public void setMapOptions(MapUIOptions options) { mapOptions = options; }
    @Override public void setNaviDataListener(NaviDataListener listener) { naviDataListener = listener; }

    @Override
    public void setRoutePoint(RoutePoint point) {
        routePoint = point;
    }

    @Override
    public void updateRoutePoints(List<RoutePoint> points) {
        if (points == null) {
            return;
        }
        Map map = getMap();
        for (RoutePoint p : points) {
            if (p == null || p.getLatLng() == null) {
                continue;
            }
            String key = p.getId() == null ? "" : p.getId();
            Marker m = peers.get(key);
            if (m == null) {
                MarkerOptions o = new MarkerOptions().position(p.getLatLng()).title(p.getName());
                if (p.getIcon() != null) {
                    o.icon(BitmapDescriptorFactory.fromBitmap(p.getIcon()));
                }
                peers.put(key, map.addMarker(TAG_PEER, o));
            } else {
                m.setPosition(p.getLatLng());
                if (p.getIcon() != null) {
                    m.setIcon(view.getContext(), BitmapDescriptorFactory.fromBitmap(p.getIcon()));
                }
            }
        }
    }

    @Override
    public void modifyDestination(DestinationInfo destination) {
        if (destination == null || destination.latLng == null) {
            return;
        }
        end = new RoutePoint(destination.latLng, destination.name);
        draw();
    }

    // ---- push data and broadcasts ----
    @Override public boolean isBroadcastStarted() { return broadcastStarted; }

    @Override
    public void startBroadcast(BroadcastParams params) {
        broadcastStarted = true;
        if (navi != null && params != null && params.text != null) {
            navi.onTtsText(params.text);
        }
    }

    @Override
    public void setMapData(byte[] data) {
        lastMapData = data;
        if (naviDataListener != null && data != null) {
            naviDataListener.onDataReceived(System.currentTimeMillis(), data);
        }
    }

    @Override public void onMapPushData(byte[] data) { setMapData(data); }
    @Override public void onPushData(byte[] data) { setMapData(data); }

    // ---- state ----
    @Override public boolean isStarted() { return stage != STAGE_NONE; }
    @Override public boolean isInitializing() { return false; }
    @Override public boolean isReady() { return true; }
    @Override public boolean isRunning() { return running; }

    @Override
    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
        if (callback != null) {
            callback.onInitFinished();
        }
    }

    /** Camera moves are applied at once here, so the listener hears "finished" on the next loop. */
    @Override
    public void setAnimationFinishListener(final AnimationFinishListener listener) {
        animationFinishListener = listener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (animationFinishListener == listener) {
                        animationFinishListener = null;
                        listener.onAnimationFinished();
                    }
                }
            });
        }
    }

    // ---- routes ----
    @Override
    public void showRoute(RouteProvider provider) {
        if (provider == null) {
            return;
        }
        stopCurrent();
        stage = STAGE_ROUTE;
        start = provider.getStartPoint();
        end = provider.getEndPoint();
        setPasses(provider.getWayPoints());
        draw();
    }

    @Override
    public void showRoute(RouteResult route) {
        showResult(route, STAGE_ROUTE);
    }

    @Override
    public void showWaitRoute(RouteResult route) {
        showResult(route, STAGE_WAIT);
    }

    private void showResult(RouteResult route, int newStage) {
        if (route == null) {
            return;
        }
        stopCurrent();
        stage = newStage;
        start = route.getStartPoint();
        end = route.getEndPoint();
        List<? extends RoutePoint> p = route.getPassWayPoints();
        setPasses(p != null ? p : route.getPassPoints());
        // The wait stage and a route shown without navigation are the navigation SDK's to draw.
        String[] navScene = newStage == STAGE_WAIT ? NavStage.WAIT_ORDER : NavStage.PLAY_ORDER;
        RouteBase stageRoute = newStage == STAGE_WAIT
                ? new r(orderId, stopPoint(start), stopPoint(end), wayPoints())
                : new l(orderId, stopPoint(start), stopPoint(end), wayPoints());
        clearRoute();
        navStage = NavStage.start(view, navScene, orderId, newStage, stageRoute);
        if (navStage == null) {
            draw();
        }
    }

    /**
     * The waiting stages of a prospect order (navigation type 1) and of a carpool (scene 1) are the
     * navigation SDK's: it frames the driver, the pickup point and the passengers.
     */
    private void startNavStage(final NaviContract contract, int newStage) {
        // What the stage reports goes to the app's navigation request: its messages are spoken.
        RouteBase.StageListener toContract = new RouteBase.StageListener() {
            @Override public void onNavStarted() { }
            @Override public void onNavFinished() { }
            @Override public void onNavText(String text) { contract.onTtsText(text); }
        };
        if (newStage == STAGE_PICKUP || newStage == STAGE_SEND) {
            // Pickup and trip: the stage's presenter routes from the driver to the end and speaks its messages.
            List<WayPoint> stops = new ArrayList<>();
            for (RoutePoint p : passes) {
                stops.add(p instanceof WayPoint ? (WayPoint) p : new WayPoint(p.getLatLng(), 0, p.getName()));
            }
            // The pickup ends at the passenger (the order's start), with the destination beside it.
            TripRoute route = newStage == STAGE_PICKUP ? new TripRoute(orderId, null, stopPoint(start), stops)
                    : new TripRoute(orderId, stopPoint(start), stopPoint(end), stops);
            if (newStage == STAGE_PICKUP) route.setSecondaryPlace(stopPoint(end));
            route.setStageListener(toContract);
            com.didi.nav.sdk.common.callback.NavCallbackManager.getInstance().setCallback(
                    new com.didi.nav.sdk.common.callback.NavCallbackManager.NavCallback() {
                        @Override
                        public void onNavMessage(com.didi.nav.sdk.common.model.NavMessage message, Object extra) {
                            contract.onTtsText(message.getText());
                        }
                    });
            clearRoute();
            navStage = NavStage.start(view, newStage == STAGE_PICKUP ? NavStage.PICKUP : NavStage.TRIP, orderId, newStage, route);
        } else if (newStage == STAGE_PROSPECT && ((ProspectNavigationContract) contract).getNaviType() != 1) {
            clearRoute();
            n route = new n(orderId, ((ProspectNavigationContract) contract).getNaviType(), stopPoint(start), stopPoint(end));
            route.setStageListener(toContract);
            navStage = NavStage.start(view, NavStage.PROSPECT_TRIP, orderId, newStage, route);
        } else if (newStage == STAGE_PROSPECT && ((ProspectNavigationContract) contract).getNaviType() == 1) {
            clearRoute();
            n route = new n(orderId, 1, stopPoint(start), stopPoint(end));
            route.setStageListener(toContract);
            navStage = NavStage.start(view, NavStage.PROSPECT_WAIT, orderId, newStage, route);
        } else if (newStage == STAGE_CARPOOL && ((CarpoolNaviParams) contract).getNaviScene() == 1) {
            List<WayPointInfo> stops = new ArrayList<>();
            for (int i = 0; i < passes.size(); i++) {
                RoutePoint p = passes.get(i);
                com.didi.navi.outer.route.RouteParam.PassPoint info = new com.didi.navi.outer.route.RouteParam.PassPoint();
                info.id = p.getId();
                info.name = p.getName();
                stops.add(new WayPointInfo(p.getLatLng(), info, "", i + 1));
            }
            clearRoute();
            WayPointRoute route = new WayPointRoute(orderId, 1, stopPoint(start), stopPoint(end), stops);
            route.setStageListener(toContract);
            navStage = NavStage.start(view, NavStage.CARPOOL_WAIT, orderId, newStage, route);
        } else if (newStage == STAGE_CARPOOL) {
            // The other carpool scenes navigate: the order stage is the scene (0 to the stops, 2 to
            // the destination after the pickup).
            List<WayPointInfo> stops = new ArrayList<>();
            for (int i = 0; i < passes.size(); i++) {
                RoutePoint p = passes.get(i);
                com.didi.navi.outer.route.RouteParam.PassPoint info = new com.didi.navi.outer.route.RouteParam.PassPoint();
                info.id = p.getId();
                info.name = p.getName();
                stops.add(new WayPointInfo(p.getLatLng(), info, "", i + 1));
            }
            clearRoute();
            WayPointRoute route = new WayPointRoute(orderId, ((CarpoolNaviParams) contract).getNaviScene(), stopPoint(start), stopPoint(end), stops);
            route.setStageListener(toContract);
            navStage = NavStage.start(view, NavStage.CARPOOL_TRIP, orderId, newStage, route);
        }
    }

    private static StopPoint stopPoint(RoutePoint p) {
        return p == null || p.getLatLng() == null ? null : new StopPoint(p.getLatLng(), p.getName());
    }

    /** The pass points as the navigation SDK's way points. */
    private List<x> wayPoints() {
        List<x> out = new ArrayList<>();
        for (RoutePoint p : passes) {
            x w = new x();
            w.a = p.getId();
            w.b = p.getName();
            w.d = p.getLatLng();
            w.e = p instanceof WayPoint ? ((WayPoint) p).type : 0;
            out.add(w);
        }
        return out;
    }

    // ---- navigation ----
    @Override
    public void startPickupNavigation(PickupNavigationContract contract) {
        if (contract != null) startNavi(contract, STAGE_PICKUP, contract.getPassWayPoints());
    }

    @Override
    public void startSendNavigation(SendNavigationContract contract) {
        if (contract != null) startNavi(contract, STAGE_SEND, contract.getPassWayPoints());
    }

    @Override
    public void startProspectNavigation(ProspectNavigationContract contract) {
        if (contract != null) startNavi(contract, STAGE_PROSPECT, null);
    }

    @Override
    public void startOrderNavi(OrderNaviParams params) {
        if (params != null) startNavi(params, STAGE_ORDER, params.getPassPoints());
    }

    @Override
    public void startCarpoolNavi(CarpoolNaviParams params) {
        if (params != null) startNavi(params, STAGE_CARPOOL, params.getWayPoints());
    }

    private void startNavi(NaviContract contract, int newStage, List<? extends RoutePoint> passPoints) {
        stopCurrent();
        navi = contract;
        stage = newStage;
        start = contract.getStartPoint();
        end = contract.getEndPoint();
        setPasses(passPoints);
        startNavStage(contract, newStage);
        if (navStage == null) {
            draw();
        }
        // Without an end point there is nothing to navigate to.
        if (end == null || end.getLatLng() == null) {
            navi = null;
            contract.onStopNavi();
            return;
        }
        running = true;
        contract.onStartNaviSuccess();
    }

    @Override
    public void stopNavi(StopNaviParams params) {
        stopCurrent();
        stage = STAGE_NONE;
        clearRoute();
    }

    @Override
    public void startNavi() {
        if (navi != null && !running) {
            running = true;
            navi.onStartNaviSuccess();
        }
    }

    @Override
    public void stopNavi() {
        if (navi != null && running) {
            running = false;
            navi.onStopNavi();
        }
    }

    private void stopCurrent() {
        stopNavi();
        navi = null;
        running = false;
        if (navStage != null) {
            navStage.stop();
            navStage = null;
        }
        view.getReportButton().setVisibility(View.GONE);
    }

    void destroy() {
        stopCurrent();
        handler.removeCallbacksAndMessages(null);
        animationFinishListener = null;
        initCallback = null;
    }

    private void setPasses(List<? extends RoutePoint> points) {
        passes.clear();
        if (points != null) {
            for (RoutePoint p : points) {
                if (p != null && p.getLatLng() != null) passes.add(p);
            }
        }
    }

    private void clearRoute() {
        getMap().removeByTag(TAG_ROUTE);
        if (routeLine != null) {
            getMap().removePolyline(routeLine);
            routeLine = null;
        }
    }

    /** Start and end markers, a line start → pass points → end, and the camera framed on them. */
    private void draw() {
        clearRoute();
        Map map = getMap();
        List<LatLng> line = new ArrayList<>();
        if (start != null && start.getLatLng() != null) {
            map.addMarker(TAG_ROUTE, new MarkerOptions().position(start.getLatLng()).title(start.getName()));
            line.add(start.getLatLng());
        }
        for (RoutePoint p : passes) {
            map.addMarker(TAG_ROUTE, new MarkerOptions().position(p.getLatLng()).title(p.getName()));
            line.add(p.getLatLng());
        }
        if (end != null && end.getLatLng() != null) {
            map.addMarker(TAG_ROUTE, new MarkerOptions().position(end.getLatLng()).title(end.getName()));
            line.add(end.getLatLng());
        }
        if (line.size() > 1) {
            routeLine = map.addPolyline(new PolylineOptions().points(line).color(Color.rgb(0x2f, 0x80, 0xed)).width(8));
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (LatLng l : line) b.include(l);
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 80, 80, 160, 240));
        } else if (line.size() == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(line.get(0), 16f));
        }
    }

    // ---- pages over the map ----
    private int covered;

    @Override
    public void onCovered() {
        covered++;
    }

    @Override
    public void onUncovered() {
        if (covered > 0) covered--;
    }

    /** True while some page of the app covers the map. */
    public boolean isCovered() {
        return covered > 0;
    }

    // ---- panels over the map ----
    @Override
    public View setCardView(View v) {
        MapRouterView.replace(view.getBottomPanel(), card, v, 0);
        card = v;
        return v;
    }

    @Override
    public void setTitleView(View v) {
        MapRouterView.replace(view.getTopPanel(), title, v, 0);
        title = v;
    }

    @Override
    public View setBottomView(View v) {
        MapRouterView.replace(view.getBottomPanel(), bottom, v, Integer.MAX_VALUE);
        bottom = v;
        return v;
    }

    @Override
    public void setStatusView(View v) {
        MapRouterView.replace(view.getTopPanel(), status, v, Integer.MAX_VALUE);
        status = v;
    }

    @Override
    public void removeStatusView() {
        MapRouterView.replace(view.getTopPanel(), status, null, 0);
        status = null;
    }
}
