/*
 * Runs the carpool wait-for-pickup map page. onAttach keeps the WayPointRoute, registers with
 * EventBus, starts an 8-second auto-zoom loop and starts polling passenger positions. Each loop
 * tick reframes the camera around the first way point or route start, the driver's last location
 * and every valid passenger position, unless map gestures or a location jump have suspended the
 * loop. The passenger fetcher takes passengers from the operator and reports updates through
 * passengerListener, which caches them for framing and draws them. release stops the timer, the
 * fetcher and the locator, unregisters, and drops the handler so the timer helpers do nothing
 * afterwards.
 */
package com.didi.nav.sdk.driver.carpool.wait;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.common.navigation.data.LocationPoint;
import com.didi.map.outer.map.CameraUpdate2;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.driver.data.model.MapModelHolder;
import com.didi.nav.sdk.driver.data.model.MapVisibleEvent;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.order.route.BaseRoutePresenter;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.psglocation.PassengerGetter;
import com.didi.nav.sdk.driver.psglocation.PassengerGetterImpl;
import com.didi.nav.sdk.driver.psglocation.PassengerLocator;
import com.didi.nav.sdk.driver.utils.CoordUtil;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.GeoUtils;
import com.didi.nav.sdk.driver.utils.MapUtils;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.WayPointInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPointRoute;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarpoolWaitBusinessPresenter extends BaseRoutePresenter
        implements CarpoolWaitContract.CarpoolWaitView {

    private WayPointRoute routeResult;
    /**
     * Updated from MapVisibleEvent. While false, ticks skip the reframe but keep rescheduling.
     */
    private boolean mapVisible = true;
    /**
     * Set when a gesture starts and cleared by a loop tick or onMapIdle. While true, ending a move
     * leaves the zoom button enabled.
     */
    private boolean userOperating = false;
    private PassengerLocator passengerLocator;
    /**
     * When true, a tick returns without rescheduling, which ends the loop until
     * restartAutoZoomTimer runs.
     */
    private boolean autoZoomSuspended = false;
    private CarpoolWaitContract.CarpoolWaitOperator operator;
    private PassengerGetter passengerFetcher;
    protected PassengerGetter.PassengerListener passengerListener = new PassengerGetter.PassengerListener() {
        @Override
        public void onPassengersUpdated(List<RoutePoint> list) {
            // Null or empty updates are ignored, so the last non-empty passenger list is kept for
            // framing.
            if (list != null && list.size() > 0) {
                passengers = list;
                DriverUtil.trackRoute(routeResult, "wait", orderId);
                DriverUtil.trackWayPoints(routeResult, "wait", orderId);
                DriverUtil.trackPassengers(list, orderId, true);
                if (passengerLocator != null) {
                    passengerLocator.showPassengers(list, 97, getRouteOrigin(), false, false, orderId);
                }
            }
        }
    };
    private List<RoutePoint> passengers;
    /**
     * Runs on the main looper with message 101. For example, attaching at 0 s gives a first tick
     * at 8 s and then one every 8 s; a gesture stops the loop, and its end restarts the count from
     * 8 s.
     */
    private Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message != null && message.what == 101) {
                // An early return here also skips rescheduling, so a suspended loop stays stopped.
                if (autoZoomSuspended) {
                    LogHelper.log("CarpoolWaitBusinessPresenter", "Auto zoom to full nav return");
                    return;
                }
                if (mapVisible) {
                    LogHelper.log("CarpoolWaitBusinessPresenter", "Auto zoom to best view");
                    updateRouteView();
                }
                userOperating = false;
                LogHelper.log("CarpoolWaitBusinessPresenter", "Auto zoom to best view and loop again");
                autoZoomHandler.sendEmptyMessageDelayed(101, 8000L);
            }
            super.handleMessage(message);
        }
    };
    private CarpoolWaitNavigator navigator;
    private PassengerGetter.PassengerProvider passengerProvider = new PassengerGetter.PassengerProvider() {
        @Override
        public List<RoutePoint> getPassengers() {
            if (operator != null) {
                return operator.getPassengers();
            }
            return null;
        }
    };

    public CarpoolWaitBusinessPresenter(RouteContract.RouteHost routeHost, String orderId, int mode) {
        super(routeHost, orderId, mode);
        // The route host must also implement CarpoolWaitOperator, or this cast throws
        // ClassCastException.
        this.operator = (CarpoolWaitContract.CarpoolWaitOperator) routeHost;
    }

    /**
     * The argument is not used. Only the first way point is drawn; with none, a start marker goes
     * at the route origin. The drawn marker is posted on EventBus before the camera is reframed.
     */
    @Override
    protected void setCenter(LatLng latLng) {
        List<LatLng> routePoints = getRoutePoints(true);
        if (routePoints == null || routePoints.size() <= 0) {
            this.routeOverlay.setStartMarker(getRouteOrigin(), 98);
            EventBus.getDefault().post(new MapModelHolder(this.routeOverlay.getStartMarker()));
        } else {
            this.routeOverlay.showWayPoints(routePoints, 99, getRouteIds(routePoints.size()));
            EventBus.getDefault().post(new MapModelHolder(this.routeOverlay.getWayPointMarker()));
        }
        updateRouteView();
    }

    @Override
    protected void setMapMoving(boolean moving) {
        LogHelper.log("CarpoolWaitBusinessPresenter", "operationMap isOperation\uff1a" + moving);
        // A gesture enables the zoom button and suspends auto zoom.
        if (moving) {
            this.operator.setZoomButtonEnabled(true);
            stopAutoZoomTimer();
            this.userOperating = true;
            return;
        }
        // When movement ends the timer always restarts; the zoom button is disabled only if no
        // gesture was recorded.
        restartAutoZoomTimer();
        if (!this.userOperating) {
            LogHelper.log("CarpoolWaitBusinessPresenter", String.format("operationMap updateZoomBtnStatus:", new Object[0]));
            this.operator.setZoomButtonEnabled(false);
        }
    }

    private LatLng getRouteOrigin() {
        if (this.routeResult != null) {
            // Null when no route has been attached.
            return toLatLng(this.routeResult.getStart());
        }
        return null;
    }

    @Override
    public void onAttach(RouteBase routeBase) {
        // Assigned before super.onAttach, so any of this class's overrides called from there
        // already see the new route.
        this.routeResult = (WayPointRoute) routeBase;
        super.onAttach(routeBase);
        this.autoZoomSuspended = false;
        // Greenrobot EventBus throws if the same subscriber registers twice, so each onAttach must
        // be paired with a release before the next one.
        EventBus.getDefault().register(this);
        restartAutoZoomTimer();
        startGetPassenger();
        LogHelper.log("CarpoolWaitBusinessPresenter", "onStart()");
    }

    @Override
    protected void onMapReady2(MapController map) {
        MapUtils.drawRoute(this.host.getMapView(), this.routeOverlay, this.context, map, this.routeId, (List<LatLng>) null, "wait_service", new MapUtils.MapCallback() {
            @Override
            public void onLocated(LatLng latLng) {
                // A located callback suspends auto zoom so the camera animation to that point is
                // not overridden; onComplete restarts it.
                stopAutoZoomTimer();
                if (map != null) {
                    CameraUpdate2 cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                    map.animateCamera(cameraUpdate);
                }
            }

            @Override
            public void onComplete() {
                restartAutoZoomTimer();
            }
        });
        // Created only with a map; the passenger listener null-checks it before drawing.
        if (map != null) {
            this.passengerLocator = new PassengerLocator(this.context, map);
        }
        setCenter((LatLng) null);
    }

    /**
     * Only way point coordinates are copied; null when there are no way points.
     */
    @Override
    protected List<PassPoint> getRoutes() {
        List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
        if (wayPointList == null || wayPointList.size() <= 0) {
            return null;
        }
        ArrayList passPoints = new ArrayList();
        for (int i = 0; i < wayPointList.size(); i++) {
            PassPoint passPoint = new PassPoint();
            passPoint.point = toLatLng(wayPointList.get(i).getPoint());
            passPoints.add(passPoint);
        }
        return passPoints;
    }

    /**
     * With firstOnly the loop returns after one point. For example, three way points give one
     * point instead of three.
     */
    private List<LatLng> getRoutePoints(boolean firstOnly) {
        List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
        if (wayPointList == null || wayPointList.size() <= 0) {
            return null;
        }
        ArrayList points = new ArrayList();
        for (int i = 0; i < wayPointList.size(); i++) {
            points.add(toLatLng(wayPointList.get(i).getPoint()));
            if (firstOnly) {
                return points;
            }
        }
        return points;
    }

    @Override
    protected RouteContract.RouteCalculator createRouteCalculator() {
        if (this.navigator == null) {
            this.navigator = new CarpoolWaitNavigator(this.navigationAdapter);
        }
        return this.navigator;
    }

    @Override
    protected LatLng getStartPoint() {
        // Uses the last known device location, falling back to the route's start when none is
        // known.
        LatLng latLng = DisplayUtil.toLatLng(DIDILocationManager.getInstance(this.context).getLastKnownLocation());
        return latLng == null ? getRouteOrigin() : latLng;
    }

    @Override
    protected LatLng getEndPoint() {
        return toLatLng(this.routeResult.getDestination());
    }

    @Override
    public void release() {
        super.release();
        // Suspending first means any tick still queued returns without rescheduling. The passenger
        // fetcher stops before the locator it draws into is destroyed.
        this.autoZoomSuspended = true;
        this.operator.stopNavigation();
        stopAutoZoomTimer();
        stopGetPassenger();
        if (this.passengerLocator != null) {
            this.passengerLocator.destroy();
            this.passengerLocator = null;
        }
        EventBus.getDefault().unregister(this);
        // With the handler gone, restartAutoZoomTimer and stopAutoZoomTimer do nothing after
        // release.
        this.autoZoomHandler = null;
        LogHelper.log("CarpoolWaitBusinessPresenter", "onStop()");
    }

    /**
     * Collects the points the camera must fit. The target is the first way point, or the route
     * origin if there are none. A known driver location adds itself and GeoUtils.offset of it
     * toward the target, and each valid passenger adds the same pair. For example, one known
     * location and two valid passengers give 1 + 2 + 4 = 7 points.
     */
    @Override
    protected void updateRouteView() {
        List<LatLng> points = new ArrayList<>();
        List<LatLng> routePoints = getRoutePoints(false);
        LatLng target;
        if (routePoints != null && routePoints.size() > 0) {
            target = routePoints.get(0);
        } else {
            target = getRouteOrigin();
        }
        points.add(target);
        // The location manager is asked only while lastLocation is still null.
        if (lastLocation == null) {
            lastLocation = DIDILocationManager.getInstance(this.context).getLastKnownLocation();
        }
        if (lastLocation != null) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            points.add(latLng);
            points.add(GeoUtils.offset(latLng, target));
        }
        if (this.passengers != null && this.passengers.size() > 0) {
            for (RoutePoint passenger : this.passengers) {
                LocationPoint location = passenger.getLocation();
                if (location != null) {
                    LatLng passengerLatLng = new LatLng(location.lat, location.lng);
                    // Passengers whose latitude or longitude CoordUtil flags as invalid are left
                    // out of framing.
                    if (!CoordUtil.isInvalid(passengerLatLng.latitude) && !CoordUtil.isInvalid(passengerLatLng.longitude)) {
                        points.add(passengerLatLng);
                        points.add(GeoUtils.offset(passengerLatLng, target));
                    }
                }
            }
        }
        moveCameraTo(points);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event != null) {
            this.mapVisible = event.isVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        if (msgViewEvent != null && msgViewEvent.isShow()) {
            this.operator.showMsgView();
        } else {
            this.operator.hideMsgView();
        }
    }

    /**
     * Route switches set the horizontal padding and mode switches set the vertical one; both
     * reframe right away.
     */
    @Override
    public void onSwitchRoute(int padding) {
        this.paddingX = padding;
        updateRouteView();
    }

    @Override
    public void onSwitchMode(int padding) {
        this.paddingY = padding;
        updateRouteView();
    }

    @Override
    public void resetRoute() {
        MapUtils.setRouteVisible(this.context, false, this.routeId, false);
    }

    /**
     * When the map comes to rest the gesture flag clears and the route is reframed.
     */
    @Override
    public void onMapIdle() {
        this.userOperating = false;
        updateRouteView();
    }

    /**
     * Clears suspension and removes any pending tick before queueing one, so at most one 101
     * message is waiting.
     */
    private void restartAutoZoomTimer() {
        this.autoZoomSuspended = false;
        if (this.autoZoomHandler != null) {
            this.autoZoomHandler.removeMessages(101);
            this.autoZoomHandler.sendEmptyMessageDelayed(101, 8000L);
        }
    }

    /**
     * Marks the loop suspended and drops pending ticks; a tick already running also stops at the
     * suspension check.
     */
    private void stopAutoZoomTimer() {
        this.autoZoomSuspended = true;
        if (this.autoZoomHandler != null) {
            this.autoZoomHandler.removeMessages(101);
        }
    }

    /**
     * Runs only when passengers are enabled for the route. The fetcher is created and wired once,
     * but start is called on each call.
     */
    protected void startGetPassenger() {
        if (DriverUtil.isPassengerEnabled(this.routeResult)) {
            LogHelper.log("CarpoolWaitBusinessPresenter", " startGetPassenger");
            if (this.passengerFetcher == null) {
                this.passengerFetcher = new PassengerGetterImpl(this.context);
                this.passengerFetcher.setPassengerProvider(this.passengerProvider);
                this.passengerFetcher.setOrderIds(DriverUtil.getOrderIds(this.routeResult));
                this.passengerFetcher.setPassengerListener(this.passengerListener);
            }
            this.passengerFetcher.start();
        }
    }

    /**
     * Detaches and drops the provider and listener before stopping the fetcher, so no update
     * reaches this presenter after stop.
     */
    private void stopGetPassenger() {
        if (this.passengerFetcher != null) {
            this.passengerFetcher.setPassengerProvider((PassengerGetter.PassengerProvider) null);
            this.passengerProvider = null;
            this.passengerFetcher.setPassengerListener((PassengerGetter.PassengerListener) null);
            this.passengerListener = null;
            this.passengerFetcher.stop();
            this.passengerFetcher = null;
            LogHelper.log("CarpoolWaitBusinessPresenter", "stopGetPassenger ok");
        }
    }

    /**
     * Same positional matching as the trip presenter: -1 for null entries and zeros without a
     * route. The way point list must hold at least count entries.
     */
    private int[] getRouteIds(int count) {
        int[] routeIds = new int[count];
        if (this.routeResult != null && count > 0) {
            List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
            for (int i = 0; i < count; i++) {
                WayPointInfo wayPoint = wayPointList.get(i);
                if (wayPoint != null) {
                    routeIds[i] = wayPoint.getRouteId();
                } else {
                    routeIds[i] = -1;
                }
            }
        }
        return routeIds;
    }
}
