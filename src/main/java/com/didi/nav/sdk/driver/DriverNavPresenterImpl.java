package com.didi.nav.sdk.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapController;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapModel;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.NavView;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.navigation.NavigationController;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Driver navigation on the map: draws the route handed in by the page (navigation runs from then on),
 * follows the driver's location along it (car marker, matched point, ETA/EDA; the camera in full
 * navigation) and tells the page when the driver arrived or left the route. Page modes are published to the engine's global state (g.c: 5 light, 1 full).
 */
public class DriverNavPresenterImpl implements DriverNavPresenter {

    private static final String TAG = "DriverNavPresenterImpl ";
    /** Within this distance of the destination the driver has arrived (metres). */
    private static final double ARRIVE_DISTANCE = 50;
    /** Farther than this from the route the driver has left it (metres). */
    private static final double OFF_ROUTE_DISTANCE = 100;
    /** Planning speed for ETAs, m/s (30 km/h). */
    private static final double SPEED = 30 / 3.6;

    private final Context context;
    private final MapController map;
    private final RouteListener.RouteParams params;
    private final RouteMarkerLayer markerOverlay;
    private final NavigationAdapter adapter;
    private NavViewContract.Presenter.NavInfoListener navInfoListener;
    private int scene;
    private boolean wayPointRoute;
    private boolean secondaryShown;
    private boolean startShown;
    private int nextWayPoint = -1;
    private final int[] overviewPadding = new int[4];

    private NavEventListener route;
    private Polyline routeLine;
    private NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    private boolean navigating;
    private boolean foreground = true;
    private boolean mapVisible = true;
    private boolean arrived;
    private boolean offRoute;
    private DIDILocation lastLocation;
    private int matchedIndex = -1;
    private int bottomPadding;
    private int mapStyle;
    private int screenState = 1;
    private int wayPointIndex;
    private int lastErrorType = -1;
    private String orderId = "";
    private Object trafficData;
    private ViewGroup parent;
    private NavViewContract.NavView navView;
    /** Full navigation: drives the full nav view (DefaultNavView) once the page shows it. */
    private NavigationController fullNav;

    private NavViewContract.Presenter.LocationListener locationListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener backClickListener;
    private NavViewContract.Presenter.VisibilityListener visibilityListener;
    private NavViewContract.Presenter.ModeSwitchListener modeListener;
    private NavViewContract.Presenter.BooleanCallback speedListener;
    private NavViewContract.Presenter.IntListener navStatusListener;
    private NavViewContract.Presenter.RoadEventListener roadEventListener;
    private NavViewContract.Presenter.RouteChangeListener routeListener;
    private com.didi.navi.outer.navigation.TrafficForPushListener trafficPushListener;
    private NavViewContract.Presenter.BooleanListener shownListener;
    private NavViewContract.Presenter.ArrivalListener arrivalListener;
    private String routeData;

    public DriverNavPresenterImpl(Context context, MapController map, RouteListener.RouteParams params, RouteMarkerLayer markerOverlay) {
        this.context = context;
        this.map = map;
        this.params = params;
        this.markerOverlay = markerOverlay;
        this.adapter = new NavigationAdapter(context, map, params);
    }

    @Override
    public boolean isRouteValid(NavEventListener route) {
        if (route == null || route.getRoutePoints().size() < 2) {
            return false;
        }
        this.route = route;
        navigating = true;
        arrived = false;
        offRoute = false;
        matchedIndex = -1;
        drawRoute();
        if (fullNav != null) {
            fullNav.startNavigation(route);
        }
        if (roadEventListener != null) {
            roadEventListener.onRoadMessage(route.getRouteId());
        }
        if (routeListener != null) {
            routeListener.onRouteStart();
        }
        return true;
    }

    private void drawRoute() {
        if (map == null || route == null) {
            return;
        }
        List<LatLng> points = route.getRoutePoints();
        if (routeLine == null) {
            PolylineOptions options = new PolylineOptions();
            options.points(points);
            options.width(10.0f);
            options.colors(route.getTrafficColors(), route.getTrafficIndexes());
            options.zIndex(10.0f);
            options.arrow(true);
            routeLine = map.addPolyline(options);
        } else {
            routeLine.setPointsWithColors(points, route.getTrafficColors(), route.getTrafficIndexes());
        }
        if (markerOverlay != null) {
            markerOverlay.setCenterMarker(points.get(points.size() - 1), 90);
        }
    }

    @Override
    public boolean isVisibleNow() {
        return viewMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public void setWidth(int refreshMode) {
        drawRoute();
        if (refreshMode == 1 && map != null && lastLocation != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
        }
    }

    @Override
    public void setViewMode(NavigationAdapter.ViewMode viewMode) {
        boolean wasFull = isVisibleNow();
        this.viewMode = viewMode;
        com.didi.navi.outer.navigation.g.c = viewMode == NavigationAdapter.ViewMode.LIGHT ? 5 : 1;
        if (fullNav != null) {
            fullNav.setViewMode(viewMode);
        }
        if (visibilityListener != null && wasFull != isVisibleNow()) {
            visibilityListener.onRoadChanged();
        }
        if (shownListener != null && wasFull != isVisibleNow()) {
            shownListener.onBoolean(isVisibleNow());
        }
        if (navStatusListener != null) {
            navStatusListener.onIntValue(viewMode.ordinal());
        }
    }

    @Override
    public void setHeight(int mapStyle) {
        this.mapStyle = mapStyle;
    }

    @Override
    public boolean isOffsetValid(int errorType) {
        lastErrorType = errorType;
        LogHelper.log(TAG, "route error type " + errorType);
        return errorType != -1;
    }

    @Override
    public void setFlag(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void setViewState(int screenState) {
        this.screenState = screenState;
    }

    @Override
    public void setLocationListener(NavViewContract.Presenter.LocationListener listener) {
        locationListener = listener;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    @Override
    public String getTitle() {
        return route == null ? "" : route.getRouteId();
    }

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    @Override
    public void setVisibilityListener(NavViewContract.Presenter.VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setModeListener(NavViewContract.Presenter.ModeSwitchListener listener) {
        modeListener = listener;
    }

    @Override
    public void setSpeedListener(NavViewContract.Presenter.BooleanCallback listener) {
        speedListener = listener;
    }

    @Override
    public void setNavStatusListener(NavViewContract.Presenter.IntListener listener) {
        navStatusListener = listener;
    }

    @Override
    public void setIndex(int index) {
        wayPointIndex = index;
    }

    @Override
    public void setSecondaryText(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    @Override
    public void setRoadEventListener(NavViewContract.Presenter.RoadEventListener listener) {
        roadEventListener = listener;
    }

    @Override
    public void setRouteListener(NavViewContract.Presenter.RouteChangeListener listener) {
        routeListener = listener;
    }

    @Override
    public void setFlags(boolean overview, boolean compass) {
        if (navView != null) {
            navView.setTwoFlags(overview, compass);
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void attachWithView(ViewGroup parent, NavViewContract.NavView view) {
        this.parent = parent;
        this.navView = view;
        // The page's navigation slot shows one navigation view: light or full.
        View v = view == null ? null : view.getView();
        if (parent != null && v != null && v.getParent() != parent) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            parent.removeAllViews();
            if (view instanceof NavView) {
                boolean first = fullNav == null;
                if (first) {
                    fullNav = new NavigationController(context, map, params, markerOverlay);
                }
                fullNav.setCurrentNavView(parent, (NavView) view);
                if (first) {
                    fullNav.startNavigation(route);
                } else {
                    fullNav.refresh();
                }
            } else {
                parent.addView(v);
            }
        }
    }

    @Override
    public void setHeightFlag(boolean followStyle) {
        if (navView != null && followStyle) {
            navView.setSkin(mapStyle == 2);
        }
    }

    @Override
    public void setOffset(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void enterNavigation() {
        navigating = true;
        arrived = false;
    }

    @Override
    public void setTrafficPushListener(com.didi.navi.outer.navigation.TrafficForPushListener listener) {
        trafficPushListener = listener;
    }

    @Override
    public void setOffsetFlag(boolean mapVisible) {
        this.mapVisible = mapVisible;
    }

    @Override
    public void setRouteList(Object trafficData) {
        this.trafficData = trafficData;
        drawRoute();
    }

    /**
     * Moves the car, matches the location onto the route and, in full navigation, follows it with the
     * camera; reports arrival (onLocationUpdate with the destination) and leaving the route
     * (onLocationStop, the page calculates again).
     */
    @Override
    public void updateLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (fullNav != null) {
            fullNav.onLocationChanged(location);
        }
        if (markerOverlay != null) {
            markerOverlay.updateLocation(location);
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        // The camera follows the driver in full navigation only; light navigation leaves it to the page.
        if (isVisibleNow() && foreground && mapVisible && screenState == 1 && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(here));
        }
        if (route == null) {
            return;
        }
        List<LatLng> points = route.getRoutePoints();
        double nearest = Double.MAX_VALUE;
        double offset = Double.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) {
                offset = Math.min(offset, distanceToSegment(here, points.get(i - 1), points.get(i)));
            }
            double d = distance(here, points.get(i));
            if (d < nearest) {
                nearest = d;
                index = i;
            }
        }
        matchedIndex = index;
        LatLng dest = points.get(points.size() - 1);
        if (!arrived && distance(here, dest) <= ARRIVE_DISTANCE) {
            arrived = true;
            if (arrivalListener != null) {
                arrivalListener.onArrive();
            }
            if (locationListener != null) {
                locationListener.onLocationUpdate(new GeoPoint((int) (dest.latitude * 1E6), (int) (dest.longitude * 1E6)), isVisibleNow());
            }
        } else if (!offRoute && offset > OFF_ROUTE_DISTANCE && locationListener != null) {
            offRoute = true;
            locationListener.onLocationStop();
        }
    }

    @Override
    public com.didi.navi.core.model.a_2 getMatchedRouteInfo() {
        if (route == null || lastLocation == null || matchedIndex < 0) {
            return null;
        }
        List<LatLng> points = route.getRoutePoints();
        long routeId;
        try {
            routeId = Long.parseLong(route.getRouteId());
        } catch (NumberFormatException e) {
            routeId = 0;
        }
        return new com.didi.navi.core.model.a_2(0, matchedIndex, lengthBetween(points, 0, matchedIndex),
                points.get(matchedIndex), lastLocation.getBearing(), lastLocation.getAccuracy(),
                lastLocation.getSpeed(), lastLocation.getTime(), routeId);
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return route == null ? new ArrayList<LatLng>() : route.getRoutePoints();
    }

    @Override
    public int getEta(int index) {
        int eda = getEda(index);
        return eda < 0 ? -1 : (int) Math.round(eda / SPEED);
    }

    @Override
    public int getEda(int index) {
        if (route == null) {
            return -1;
        }
        List<LatLng> points = route.getRoutePoints();
        int to = index < 0 || index >= points.size() ? points.size() - 1 : index;
        int from = Math.max(matchedIndex, 0);
        return to <= from ? 0 : (int) Math.round(lengthBetween(points, from, to));
    }

    @Override
    public RouteListener getRouteView() {
        return new RouteListener() {
            @Override
            public void onRouteRequested(NaviPoi from, NaviPoi to, List<PassPoint> passPoints,
                                         final RouteEventListener callback) {
                adapter.searchRoute(from == null ? null : from.point, to == null ? null : to.point, passPoints,
                        NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, new RouteSearchCallback() {
                            @Override
                            public void onSearchStart() {
                            }

                            @Override
                            public void onRouteResult(ArrayList<NavEventListener> routes, String errorCode) {
                                if (callback == null) {
                                    return;
                                }
                                if (routes == null || routes.isEmpty() || routes.get(0) == null) {
                                    callback.onError(errorCode);
                                } else {
                                    callback.onRouteSelected(routes.get(0));
                                }
                            }

                            @Override
                            public void onSearchFinish() {
                            }
                        });
            }
        };
    }

    @Override
    public void setAlpha(int scene) {
        this.scene = scene;
    }

    @Override
    public void setIndexFlag(boolean wayPoints) {
        wayPointRoute = wayPoints;
    }

    @Override
    public void setNavInfoListener(NavViewContract.Presenter.NavInfoListener listener) {
        navInfoListener = listener;
    }

    @Override
    public void setSecondaryFlag(boolean shown) {
        secondaryShown = shown;
    }

    @Override
    public void setStartFlag(boolean shown) {
        startShown = shown;
    }

    @Override
    public void setNavStatus(int wayPointIndex) {
        nextWayPoint = wayPointIndex;
    }

    @Override
    public void setPadding(int left, int right, int top, int bottom) {
        overviewPadding[0] = left;
        overviewPadding[1] = right;
        overviewPadding[2] = top;
        overviewPadding[3] = bottom;
    }

    @Override
    public void setRouteOverview(List<? extends MapModel> markers, List<LatLng> points, int wayPointIndex) {
        if (map == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        if (route != null) {
            List<LatLng> line = route.getRoutePoints();
            int from = Math.max(matchedIndex, 0);
            int to = wayPointIndex >= 0 && wayPointIndex < line.size() ? wayPointIndex : line.size() - 1;
            for (int i = from; i <= to; i++) {
                builder.include(line.get(i));
                count++;
            }
        }
        if (markers != null) {
            for (MapModel m : markers) {
                if (m != null) {
                    for (LatLng p : m.getPoints()) {
                        builder.include(p);
                        count++;
                    }
                }
            }
        }
        if (points != null) {
            for (LatLng p : points) {
                if (p != null) {
                    builder.include(p);
                    count++;
                }
            }
        }
        if (count > 0) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    overviewPadding[0], overviewPadding[2], overviewPadding[1], overviewPadding[3] + bottomPadding));
        }
    }

    @Override
    public void show() {
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = null;
        drawRoute();
    }

    private static double lengthBetween(List<LatLng> points, int from, int to) {
        double sum = 0;
        for (int i = from + 1; i <= to; i++) {
            sum += distance(points.get(i - 1), points.get(i));
        }
        return sum;
    }

    private static double distance(LatLng a, LatLng b) {
        return DIDILocation.distanceBetween(a.longitude, a.latitude, b.longitude, b.latitude);
    }

    private static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(p.latitude));
        double dx = (b.longitude - a.longitude) * k;
        double dy = b.latitude - a.latitude;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : ((p.longitude - a.longitude) * k * dx + (p.latitude - a.latitude) * dy) / len;
        t = Math.max(0, Math.min(1, t));
        return distance(p, new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude)));
    }

    @Override
    public void setShownListener(NavViewContract.Presenter.BooleanListener listener) {
        shownListener = listener;
    }

    /** The driver's place before a route is drawn: the car marker. */
    @Override
    public void setLocation(LatLng latLng) {
        if (markerOverlay != null && latLng != null) {
            markerOverlay.setLocationMarker(latLng, lastLocation == null ? 0 : lastLocation.getBearing(), 95);
        }
    }

    @Override
    public boolean isSecondaryShown() {
        return secondaryShown;
    }

    /** A new destination: the route is searched again from the driver's place. */
    @Override
    public void modifyDestination(LatLng from, LatLng to, RouteListener.RouteEventListener listener) {
        NaviPoi start = new NaviPoi();
        start.point = from;
        NaviPoi end = new NaviPoi();
        end.point = to;
        getRouteView().onRouteRequested(start, end, null, listener);
    }

    /** The passenger's preferred route; the route listener hears the route drawn from then on. */
    @Override
    public void setText(String routeData) {
        this.routeData = routeData;
    }

    @Override
    public void setRouteListener(RouteListener.RouteEventListener listener) {
        if (listener != null && route != null) {
            listener.onRouteSelected(route);
        }
    }

    @Override
    public void setArrivalListener(NavViewContract.Presenter.ArrivalListener listener) {
        arrivalListener = listener;
    }
}
