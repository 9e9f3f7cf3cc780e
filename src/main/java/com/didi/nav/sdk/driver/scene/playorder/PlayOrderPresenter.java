/*
 * Presents a play-order route on the map: once the map is ready it draws the route, builds a
 * NavigationAdapter and a PlayOrderBusiness calculator, and requests a route. routeInfo, cast from
 * the RouteBase given to onAttach, feeds the start point, end point, pass points and stop markers.
 * Here updateRouteView is called only from the drawing callback, and it fits the camera to the
 * base presenter's route points or, when there are none, to the start point.
 */
package com.didi.nav.sdk.driver.scene.playorder;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavConfigManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.model.RoutePoint;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.order.route.BaseRoutePresenter;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.utils.MapUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.l;
import com.didichuxing.map.maprouter.sdk.base.x;
import com.didichuxing.map.maprouter.sdk.base.StopPoint;

import java.util.ArrayList;
import java.util.List;

public class PlayOrderPresenter extends BaseRoutePresenter implements PlayOrderView {

    private static final String TAG = "PlayOrderBusinessPresenter";

    private PlayOrderBusiness orderBusiness;
    private l routeInfo;

    public PlayOrderPresenter(RouteContract.RouteHost host, String orderId, int mode) {
        super(host, orderId, mode);
    }

    @Override
    public void onAttach(RouteBase routeBase) {
        // Cast and stored before the base attach runs, so any call it makes to the overridden
        // getters reads this route; a RouteBase of another type throws ClassCastException here.
        this.routeInfo = (l) routeBase;
        super.onAttach(routeBase);
        LogHelper.info(TAG, "onStart()");
    }

    @Override
    protected void onMapReady2(final MapController map) {
        // Uses the same "wait_service" tag as the wait scene; once drawing completes, the camera
        // is fitted through updateRouteView.
        MapUtils.drawRoute(host.getMapView(), routeOverlay, context, map, routeId, null, "wait_service", new MapUtils.MapCallback() {
            @Override
            public void onLocated(LatLng latLng) {
                if (map != null) {
                    map.animateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(latLng));
                }
            }

            @Override
            public void onComplete() {
                updateRouteView();
            }
        });

        RouteListener.RouteParams params = new RouteListener.RouteParams(
                false,
                getNavigationAppType(), orderId, mode, "", "", "",
                NavSource.DRAW.getValue(),
                NavConfigManager.getInstance().getRouteConfig(),
                false);
        // The adapter must exist before createRouteCalculator runs, because its first call hands
        // navigationAdapter to PlayOrderBusiness; later calls return that cached business, still
        // bound to the first adapter.
        navigationAdapter = new NavigationAdapter(context, map, params);
        routeCalculator = createRouteCalculator();

        requestRoute();
    }

    /**
     * No-op: padding changes and map drags from the host do not refit the camera in this scene.
     */
    @Override
    public void onSwitchRoute(int paddingY) {

    }

    @Override
    protected void setMapMoving(boolean isMoving) {

    }

    @Override
    public void onSwitchMode(int paddingX) {

    }

    @Override
    public void release() {
        super.release();
        LogHelper.info(TAG, "onStop()");
    }

    /**
     * Copies each element of routeInfo.a() into a PassPoint, taking point from d, name from b, id
     * from a and address from c; returns null, not an empty list, when there is no route info or
     * the list is null or empty.
     */
    @Override
    protected List<com.didi.navi.outer.route.RouteParam.PassPoint> getRoutes() {
        if (routeInfo != null) {
            List<x> routePoints = routeInfo.a();
            if (routePoints != null && routePoints.size() > 0) {
                List<com.didi.navi.outer.route.RouteParam.PassPoint> points = new ArrayList<com.didi.navi.outer.route.RouteParam.PassPoint>();
                for (x point : routePoints) {
                    com.didi.navi.outer.route.RouteParam.PassPoint p = new com.didi.navi.outer.route.RouteParam.PassPoint();
                    p.point = toLatLng(point.d);
                    p.name = point.b;
                    p.id = point.a;
                    p.address = point.c;
                    points.add(p);
                }
                return points;
            }
        }
        return null;
    }

    @Override
    protected RouteContract.RouteCalculator createRouteCalculator() {
        if (orderBusiness == null) {
            orderBusiness = new PlayOrderBusiness(navigationAdapter);
        }
        return orderBusiness;
    }

    @Override
    protected LatLng getStartPoint() {
        return getRoutePoint();
    }

    /**
     * routeInfo must be non-null here. A stop point at exactly 0,0 counts as unset: latitude 0
     * with longitude 0 gives null, while latitude 0 with longitude 116.4 is converted.
     */
    @Override
    protected LatLng getEndPoint() {
        StopPoint endPoint = routeInfo.g();
        if (endPoint != null && endPoint.position != null) {
            if (endPoint.position.latitude == 0 && endPoint.position.longitude == 0) {
                return null;
            } else {
                return toLatLng(routeInfo.g());
            }
        }
        return null;
    }

    private LatLng getRoutePoint() {
        if (routeInfo != null) {
            return toLatLng(routeInfo.f());
        }
        return null;
    }

    /**
     * Does nothing without a routeOverlay. It sets the start and stop markers, then a center
     * marker only for a non-null center, then a location marker with bearing from the location
     * SDK's last known fix, if there is one.
     */
    @Override
    protected void setCenter(LatLng center) {
        if (routeOverlay != null) {
            routeOverlay.setStartMarker(getRoutePoint(), 99);
            routeOverlay.setStopMarkers(getWaypoints());
            if (center != null) {
                routeOverlay.setCenterMarker(center, 98);
            }

            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                routeOverlay.setLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getBearing(), 95);
            }
        }
    }

    /**
     * Builds stop markers from the same list getRoutes reads, with every index fixed to 99 and
     * each type taken from e; returns null when that list is absent or empty.
     */
    private List<RoutePoint> getWaypoints() {
        if (routeInfo != null) {
            List<x> routePoints = routeInfo.a();
            if (routePoints != null && routePoints.size() > 0) {
                List<RoutePoint> points = new ArrayList<RoutePoint>();
                for (x point : routePoints) {
                    RoutePoint p = new RoutePoint();
                    p.position = toLatLng(point.d);
                    p.index = 99;
                    p.type = point.e;
                    points.add(p);
                }
                return points;
            }
        }
        return null;
    }

    /**
     * With route points from the base presenter, the list passed to moveCameraTo holds them plus
     * the route start point; otherwise it holds only the start point. lastLocation is fetched once
     * when null and then reused.
     */
    @Override
    protected void updateRouteView() {
        List<LatLng> list = new ArrayList<LatLng>();
        if (routePoints != null && routePoints.size() > 0) {
            list.addAll(routePoints);
            list.add(getRoutePoint());

            if (lastLocation == null) {
                lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            }
            if (lastLocation != null) {
                routePoints.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        } else {
            list.add(getStartPoint());
        }

        moveCameraTo(list);
    }
}
