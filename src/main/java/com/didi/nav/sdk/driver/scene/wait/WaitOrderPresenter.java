/*
 * Drives the wait scene's map. onMapReady2 draws the route, creates the adapter, the calculator
 * and a PassengerLocator, and requests a route, while onAttach registers for EventBus events,
 * starts the passenger getter and arms two main-thread Handler loops: a camera refit every 8 s and
 * a route refresh every 60 s. The shared stopped flag gates both loops; pauseAutoZoom and release
 * set it, and resumeAutoZoom and onAttach clear it. zoomPaused records a user drag until onCancel
 * or the next refit, and release undoes onAttach and nulls the handler, after which the timer
 * helpers do nothing.
 */
package com.didi.nav.sdk.driver.scene.wait;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavConfigManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.model.RoutePoint;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.model.MapModelHolder;
import com.didi.nav.sdk.driver.data.model.MapVisibleEvent;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.order.route.BaseRoutePresenter;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.psglocation.PassengerGetter;
import com.didi.nav.sdk.driver.psglocation.PassengerGetterImpl;
import com.didi.nav.sdk.driver.psglocation.PassengerLocator;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.GeoUtils;
import com.didi.nav.sdk.driver.utils.MapUtils;
import com.didi.nav.sdk.driver.utils.CoordUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.r;
import com.didichuxing.map.maprouter.sdk.base.x;
import com.didichuxing.map.maprouter.sdk.base.StopPoint;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitOrderPresenter extends BaseRoutePresenter implements WaitContract.WaitOrderView {

    private static final String TAG = "WaitBusinessPresenter ";

    private r routeInfo;
    private WaitContract.WaitWidgetActions waitView;
    private WaitBusiness business;

    private PassengerLocator passengerLocation;
    /**
     * Latest non-empty list from passengerListener; a null or empty update leaves the previous
     * list in place.
     */
    private List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> passengers;

    private PassengerGetter passengerLoader;
    /**
     * Tracking and marker updates happen only for a non-empty list; the markers also need
     * passengerLocation, which exists only after onMapReady2 received a non-null map and until
     * release.
     */
    private PassengerGetter.PassengerListener passengerListener = new PassengerGetter.PassengerListener() {

        @Override
        public void onPassengersUpdated(List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> points) {
            if (points != null && points.size() > 0) {
                passengers = points;
                DriverUtil.trackRoute(routeInfo, "wait", orderId);
                DriverUtil.trackWayPoints(routeInfo, "wait", orderId);
                DriverUtil.trackPassengers(points, orderId, true);

                if (passengerLocation != null) {
                    passengerLocation.showPassengers(points, 97, getEndPoint(), false, false, orderId);
                }
            }
        }

    };
    /**
     * Gives the getter the passenger list held by WaitDelegate's NavContext, or null when there is
     * no wait view.
     */
    private PassengerGetter.PassengerProvider passengerProvider = new PassengerGetter.PassengerProvider() {

        @Override
        public List<com.didichuxing.map.maprouter.sdk.base.RoutePoint> getPassengers() {
            if (waitView != null) {
                return waitView.getPassengers();
            } else {
                return null;
            }
        }
    };

    public WaitOrderPresenter(RouteContract.RouteHost host, String orderId, int mode) {
        super(host, orderId, mode);
        // host must be a WaitDelegate, or construction fails with ClassCastException.
        this.waitView = (WaitDelegate) host;
    }

    @Override
    protected void setCenter(LatLng center) {
        if (routeOverlay != null) {
            routeOverlay.setStartMarker(getRoutePoint(), 99);
            routeOverlay.setStopMarkers(getWaitRoutePoints());
            // Posted after the start and stop markers are set but before the center and location
            // markers are added.
            EventBus.getDefault().post(new MapModelHolder(routeOverlay.getMapModel()));

            if (center != null) {
                routeOverlay.setCenterMarker(center, 98);
            }

            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                routeOverlay.setLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()), location.getBearing(), 95);
            }
        }
    }

    /**
     * Every stop marker gets index 99 and its type from e; returns null when there is no route
     * info or the list from a() is empty.
     */
    private List<RoutePoint> getWaitRoutePoints() {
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
     * When a drag starts, this flips the zoom button, cancels the pending refit and sets
     * zoomPaused. When the drag ends, the 8 s refit is re-armed, but the button is reset only if
     * zoomPaused has already been cleared, so right after a drag it is left as it is.
     */
    @Override
    protected void setMapMoving(boolean isMoving) {
        LogHelper.info(TAG, "operationMap isOperation：" + isMoving);
        if (isMoving) {
            waitView.setMapMoving(true);
            pauseAutoZoom();
            zoomPaused = true;
        } else {
            resumeAutoZoom();
            if (!zoomPaused) {
                LogHelper.info(TAG, "operationMap updateZoomBtnStatus");
                waitView.setMapMoving(false);
            }
        }
    }

    @Override
    public void onAttach(RouteBase routeBase) {
        // Stored before the base attach runs, so any call it makes to the overridden getters sees
        // this route; a RouteBase of another type throws ClassCastException.
        this.routeInfo = (r) routeBase;
        super.onAttach(routeBase);

        stopped = false;
        // Paired with unregister in release; registering twice without a release in between makes
        // EventBus throw.
        EventBus.getDefault().register(this);

        resumeAutoZoom();
        startGetPassenger();
        startZoomTimer();
        LogHelper.info(TAG, "onStart()");
    }

    @Override
    protected RouteContract.RouteCalculator createRouteCalculator() {
        if (business == null) {
            business = new WaitBusiness(navigationAdapter);
        }
        return business;
    }

    /**
     * Prefers the location SDK's last known fix, and falls back to the route start from
     * routeInfo.f() when DisplayUtil.toLatLng gives null.
     */
    @Override
    protected LatLng getStartPoint() {
        // use my location first
        LatLng start = DisplayUtil.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        if (start != null) {
            return start;
        } else {
            // use route start as backup
            return getRoutePoint();
        }
    }

    private LatLng getRoutePoint() {
        if (routeInfo != null) {
            return toLatLng(routeInfo.f());
        }
        return null;
    }

    /**
     * routeInfo must be non-null. A stop at exactly 0,0 counts as no end point and yields null, so
     * passengerListener then shows passengers with a null end point.
     */
    @Override
    protected LatLng getEndPoint() {
        StopPoint endPoint = routeInfo.g();
        if (endPoint != null && endPoint.position != null) {
            if (endPoint.position.latitude == 0 && endPoint.position.longitude == 0) {
                return null;
            } else {
                return toLatLng(endPoint);
            }
        }
        return null;
    }

    /**
     * A null event is handled as a hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (event != null && event.isShow()) {
            waitView.showMsgView();
        } else {
            waitView.hideMsgView();
        }
    }

    /**
     * Visibility also sets autoFollow, which decides whether each refit message actually moves the
     * camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event != null) {
            autoFollow = event.isVisible();
            if (autoFollow) {
                resumeAutoZoom();
            } else {
                pauseAutoZoom();
            }
        }
    }

    @Override
    public void release() {
        // stopped is set first, so any message handled during teardown takes the stopped branch.
        // Pending messages are removed before handler is nulled, and nulling it turns later
        // resumeAutoZoom, pauseAutoZoom and timer calls into no-ops.
        super.release();
        stopped = true;
        waitView.release();

        pauseAutoZoom();
        stopZoomTimer();
        stopGetPassenger();

        if (passengerLocation != null) {
            passengerLocation.stop();
            passengerLocation = null;
        }
        EventBus.getDefault().unregister(this);
        handler = null;
        LogHelper.info(TAG, "onStop()");
    }

    @Override
    public void onConfirm() {
        // Hides the drawn route for routeId through MapUtils and changes nothing else.
        MapUtils.setRouteVisible(context, false, routeId, false);
    }

    @Override
    public void onCancel() {
        // Clears the drag flag so the next setMapMoving(false) resets the zoom button, then refits
        // the camera at once.
        zoomPaused = false;
        updateRouteView();
    }

    /**
     * Fits the camera to the wait point, to the driver's location with its GeoUtils.offset point
     * against the wait point, and to each passenger with valid coordinates plus that passenger's
     * offset point. Example: a known location and two valid passengers give 1 + 2 + 4 = 7 points.
     * lastLocation is fetched once when null and then reused.
     */
    @Override
    protected void updateRouteView() {
        List<LatLng> list = new ArrayList<LatLng>();
        LatLng waitPoint = getRoutePoint();
        list.add(waitPoint);
        if (lastLocation == null) {
            lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        }

        if (lastLocation != null) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            list.add(latLng);
            // add offset point
            LatLng offsetPoint = GeoUtils.offset(latLng, waitPoint);
            list.add(offsetPoint);
        }

        // make sure passenger is displayed
        if (passengers != null && passengers.size() > 0) {
            for (com.didichuxing.map.maprouter.sdk.base.RoutePoint point : passengers) {
                com.didi.common.navigation.data.LocationPoint pos = point.getLocation();
                if (pos != null) {
                    LatLng latLng = new LatLng(pos.lat, pos.lng);
                    // Passengers with a latitude or longitude flagged by CoordUtil.isInvalid are
                    // skipped, along with their offset point.
                    if (!CoordUtil.isInvalid(latLng.latitude) && !CoordUtil.isInvalid(latLng.longitude)) {
                        list.add(latLng);
                        // add offset point
                        LatLng offsetPoint = GeoUtils.offset(latLng, waitPoint);
                        list.add(offsetPoint);
                    }
                }
            }
        }

        moveCameraTo(list);
    }

    /**
     * Turns each element of routeInfo.a() into a PassPoint, with point from d, name from b, id
     * from a and address from c; returns null, not an empty list, when the route info or list is
     * absent or empty.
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
    protected void onMapReady2(final MapController map) {
        // The refit is paused while the camera animates to the located point and re-armed for 8 s
        // once drawing completes, so a pending refit cannot override that animation.
        MapUtils.drawRoute(host.getMapView(), routeOverlay, context, map, routeId, null, "wait_service", new MapUtils.MapCallback() {
            @Override
            public void onLocated(LatLng latLng) {
                pauseAutoZoom();
                if (map != null) {
                    map.animateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(latLng));
                }
            }

            @Override
            public void onComplete() {
                resumeAutoZoom();
            }
        });
        if (map != null) {
            // Without a map no locator is made, and passenger updates then only store the list.
            passengerLocation = new PassengerLocator(context, map);
        }

        RouteListener.RouteParams params = new RouteListener.RouteParams(
                false,
                getNavigationAppType(), orderId, mode, "", "", "",
                NavSource.DRAW.getValue(),
                NavConfigManager.getInstance().getRouteConfig(),
                true);
        // Built before createRouteCalculator, whose first call hands this adapter to WaitBusiness;
        // later calls return that same business.
        navigationAdapter = new NavigationAdapter(context, map, params);
        routeCalculator = createRouteCalculator();

        requestRoute();
    }

    /**
     * Handler message codes for the camera refit loop and the route refresh loop.
     */
    private static final int MSG_ZOOM_TO_BEST_VIEW = 101;
    private static final int MSG_REFRESH_ROUTE = 102;
    /**
     * Delay between camera refits in milliseconds (8000 ms is 8 s); the route refresh uses 60 *
     * 1000 = 60000 ms.
     */
    private static final long ZOOM_TIMEOUT = 8000L;

    private boolean stopped = false;
    /**
     * Set by a map drag and cleared by onCancel or by a refit message; while it is set, ending a
     * drag leaves the zoom button as it is.
     */
    private boolean zoomPaused = false;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // pauseAutoZoom also sets stopped, so route refresh is skipped while zoom is paused,
            // but the next refresh stays scheduled.
            if (stopped) {
                LogHelper.info(TAG, "Auto zoom to best view and is stopped");
                if (msg != null && msg.what == WaitOrderPresenter.MSG_REFRESH_ROUTE && handler != null) {
                    handler.sendEmptyMessageDelayed(WaitOrderPresenter.MSG_REFRESH_ROUTE, 60 * 1000);
                }
                return;
            }
            if (msg != null) {
                switch (msg.what) {
                    // Refits only while autoFollow is true, but always re-posts itself, so this 8
                    // s loop runs until pauseAutoZoom or release removes it.
                    case WaitOrderPresenter.MSG_ZOOM_TO_BEST_VIEW:
                        if (autoFollow) {
                            LogHelper.info(TAG, "Auto zoom to best view");
                            updateRouteView();
                        }

                        zoomPaused = false;
                        LogHelper.info(TAG, "Auto zoom to best view and begin again");
                        handler.sendEmptyMessageDelayed(WaitOrderPresenter.MSG_ZOOM_TO_BEST_VIEW, ZOOM_TIMEOUT);
                        break;
                    // Requests a route now and again 60 s later; the chain ends only when
                    // stopZoomTimer removes it or handler is null.
                    case WaitOrderPresenter.MSG_REFRESH_ROUTE:
                        requestRoute();
                        handler.sendEmptyMessageDelayed(WaitOrderPresenter.MSG_REFRESH_ROUTE, 60 * 1000);
                        break;
                }
            }
        }
    };

    /**
     * Removing the message first keeps at most one refit pending, so repeated calls push the next
     * refit back to a full 8 s.
     */
    private void resumeAutoZoom() {
        stopped = false;
        if (handler != null) {
            handler.removeMessages(MSG_ZOOM_TO_BEST_VIEW);
            handler.sendEmptyMessageDelayed(MSG_ZOOM_TO_BEST_VIEW, ZOOM_TIMEOUT);
        }
    }

    /**
     * Cancels only the refit; any pending route refresh stays queued.
     */
    private void pauseAutoZoom() {
        stopped = true;
        if (handler != null) {
            handler.removeMessages(MSG_ZOOM_TO_BEST_VIEW);
        }
    }

    /**
     * Despite its name, this arms the 60 s route refresh loop, not the camera refit.
     */
    private void startZoomTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_ROUTE);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_ROUTE, 60 * 1000);
        }
    }

    private void stopZoomTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_ROUTE);
        }
    }

    /**
     * Reached through WaitDelegate when the widget's bottom margin changes; the padding is stored
     * for the base presenter and the camera is refitted at once, and onSwitchMode does the same
     * with the top margin as paddingX.
     */
    @Override
    public void onSwitchRoute(int paddingY) {
        this.paddingY = paddingY;
        updateRouteView();
    }

    @Override
    public void onSwitchMode(int paddingX) {
        this.paddingX = paddingX;
        updateRouteView();
    }

    /**
     * Runs only when DriverUtil.isPassengerEnabled accepts the route; the getter is built and
     * wired once, and start is called on every attach.
     */
    private void startGetPassenger() {
        if (DriverUtil.isPassengerEnabled(routeInfo)) {
            LogHelper.info(TAG, " startGetPassenger");
            if (passengerLoader == null) {
                passengerLoader = new PassengerGetterImpl(context);
                passengerLoader.setPassengerProvider(passengerProvider);
                passengerLoader.setOrderIds(DriverUtil.getOrderIds(routeInfo));
                passengerLoader.setPassengerListener(passengerListener);
            }
            passengerLoader.start();
        }
    }

    /**
     * Unhooks the listener and provider before stopping, so no update lands after release; both
     * fields are nulled along with the getter.
     */
    private void stopGetPassenger() {
        if (passengerLoader != null) {
            passengerLoader.setPassengerListener(null);
            passengerListener = null;
            passengerLoader.setPassengerProvider(null);
            passengerProvider = null;
            passengerLoader.stop();
            passengerLoader = null;
            LogHelper.info(TAG, "stopGetPassenger ok");
        }
    }

}
