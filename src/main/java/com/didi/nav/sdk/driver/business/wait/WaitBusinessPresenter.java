/*
 * Runs the map page shown while the driver waits for a pickup. attach records tracking, starts an
 * optional ten-second pickup timer and starts passenger polling. destroy cancels the timer, stops
 * and destroys the poller, and releases the passenger locator. Passenger data flows from the
 * WaitTripPresenter through passengerProvider into a PassengerGetter, whose listener hands results
 * to PassengerLocator to draw them, and refreshView fits the camera to the car and those markers.
 * A navigation request goes through setNavigationAuto, then startNavigation, then changeToFullNav,
 * and each step can stop early. The inherited needRecalculate flag records whether the getter is
 * running.
 */
package com.didi.nav.sdk.driver.business.wait;

import android.os.CountDownTimer;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.callback.NavCallbackManager;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.widget.dialog.NavAlertDialog;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.psglocation.PassengerGetter;
import com.didi.nav.sdk.driver.psglocation.PassengerGetterImpl;
import com.didi.nav.sdk.driver.psglocation.PassengerLocation;
import com.didi.nav.sdk.driver.psglocation.PassengerLocator;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.RouteUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavListener;
import com.didi.navi.outer.navigation.NavigationUtil;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitBusinessPresenter extends BaseOrderPresenter {
    /**
     * The same object as the trip view given to the constructor; cleared in destroy, after which
     * the provider and event handler do nothing.
     */
    private WaitTripPresenter tripPresenter;

    /**
     * Set in attach; getEndPoint, getEndPoi, getSecondaryPoint and getDestinationInfo dereference
     * it, so they need attach to have received a non-null route first.
     */
    private RouteResult routeInfo;

    private CountDownTimer waitTimer = null;

    private WaitCallbackWrapper presenterWrapper;

    private PassengerLocator passengerLocator;

    private PassengerGetter passengerGetter;

    /**
     * Runs on each passenger update: null or empty results are dropped before tracking, and
     * drawing also needs both the locator and navigationPresenter to exist.
     */
    private PassengerGetter.PassengerListener passengerListener = new PassengerGetter.PassengerListener() {
        @Override
        public void onPassengersUpdated(List<RoutePoint> result) {
            if (result == null || result.size() <= 0) {
                return;
            }
            DriverUtil.trackRoute(routeInfo, "wait", orderId);
            DriverUtil.trackWayPoints(routeInfo, "wait", orderId);
            DriverUtil.trackPassengers(result, orderId, false);
            if (result != null && !result.isEmpty() && passengerLocator != null
                    && navigationPresenter != null) {
                passengerLocator.showPassengers(result, 97,
                        getEndPoint(), navigationPresenter.isNavigating(),
                        navigationPresenter.isVisibleNow(), orderId);
            }
        }
    };

    /**
     * Feeds the getter the trip presenter's passenger list, or null once destroy has cleared
     * tripPresenter.
     */
    private PassengerGetter.PassengerProvider passengerProvider = new PassengerGetter.PassengerProvider() {
        @Override
        public List<RoutePoint> getPassengers() {
            if (tripPresenter != null) {
                return tripPresenter.getPassengerInfoList();
            }
            return null;
        }
    };

    private int pendingState = -1;

    /**
     * tripView must be a WaitTripPresenter or the cast throws ClassCastException; the trip is
     * started here, before attach.
     */
    public WaitBusinessPresenter(TripContract.TripView tripView, String orderId, int naviType) {
        super(tripView, orderId, naviType);
        tripPresenter = (WaitTripPresenter) tripView;
        tripPresenter.prepareTrip();
    }

    /**
     * A routeBase that is not a RouteResult makes the cast throw; a null one leaves naviType
     * unchanged. Tracking runs first, then super.attach, then the timer and passenger polling.
     */
    @Override
    public void attach(RouteBase routeBase) {
        routeInfo = (RouteResult) routeBase;
        if (null != routeInfo) {
            naviType = routeInfo.getEndPlace().naviType;
        }
        OmegaExtParams.setSourcePage(1);
        TrackUtil.trackStage(orderId, "wait");
        TrackUtil.trackPageEnter(orderId);
        super.attach(routeBase);
        startPickupTimer();
        startGetPassenger();
        LogHelper.debug("NavWaitBusinessPresenter ", "attach()");
    }

    @Override
    protected int getNavMode() {
        return NavSource.NORMAL_NAV.getValue();
    }

    /**
     * The timer and passenger poller are stopped, and the listener set in initViews is swapped for
     * null, before the fields are cleared and super.destroy runs.
     */
    @Override
    public void destroy() {
        TrackUtil.trackPageLeave();
        TrackUtil.trackPageStop(orderId);

        cancelPickupTimer();
        stopGetPassenger();
        // Runs after stopGetPassenger so the getter is stopped before it is destroyed.
        destroyGetPassenger();
        if (null != passengerLocator) {
            passengerLocator.destroy();
            passengerLocator = null;
        }
        if (null != navigationPresenter) {
            navigationPresenter.setNavInfoListener(null);
        }
        tripPresenter = null;
        presenterWrapper = null;

        super.destroy();
        LogHelper.debug("NavWaitBusinessPresenter ", "destroy()");
    }

    @Override
    public void onOrderClick(int orderId) {
        super.onOrderClick(orderId);
        refreshView();
        TrackUtil.trackOrderClick();
    }

    @Override
    protected void onMapCenterChanged(GeoPoint geoPoint) {
    }

    @Override
    protected void onRouteCalculated(NavEventListener callback) {
    }

    @Override
    protected void setNavigationFinished(boolean isFinished) {
    }

    /**
     * The waiting page supplies no waypoints.
     */
    @Override
    protected List<com.didi.navi.outer.route.RouteParam.PassPoint> getWayPoints() {
        return null;
    }

    @Override
    protected boolean isSettingEnabled() {
        return true;
    }

    @Override
    protected String getRouteSource() {
        return "wait_service";
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected int getDefaultMode() {
        return 2;
    }

    /**
     * Puts the location marker at the current position; a second point marker is added only when
     * the route has a secondary place.
     */
    @Override
    protected void showRouteOverview(LatLng curLatLng, List<NavListener> naviInfo) {
        navigationPresenter.setLocation(curLatLng);
        markerOverlay.setLocationMarker(curLatLng, 0, 99);
        if (getSecondaryPoint() != null) {
            markerOverlay.addPointMarker(getSecondaryPoint(), 98);
        }
    }

    /**
     * An automatic request starts navigation in preload mode only if isAutoNavAllowed passes; a
     * manual request always goes on to startNavigation(false).
     */
    @Override
    protected void setNavigationAuto(boolean isAuto) {
        if (isAuto) {
            if (isAutoNavAllowed()) {
                startNavigation(true);
            }
        } else {
            startNavigation(false);
        }
    }

    /**
     * Compares the distance to the end point with DriverUtil's limit, e.g. limit 200 and leftDis
     * 150 shows the dialog and skips navigation. If either point is null, leftDis stays 0, so any
     * limit of 0 or more blocks navigation.
     */
    private void startNavigation(boolean preNavi) {
        int startNavLimit = DriverUtil.getStartNavLimit();
        LatLng curLatLng = DisplayUtil.getCurrentLatLng(context);
        LatLng endLatLng = getEndPoint();

        int leftDis = 0;
        if (curLatLng != null && endLatLng != null) {
            leftDis = (int) DisplayUtil.getDistance(endLatLng.longitude, endLatLng.latitude,
                    curLatLng.longitude, curLatLng.latitude);
        }
        LogHelper.debug("NavWaitBusinessPresenter ", "startFinalNav-check40:limit:" + startNavLimit + ",leftDis:" + leftDis
                + ", curLatLng:" + curLatLng + ",endLatLng:" + endLatLng);
        // Too close to the end point: tell the driver instead of navigating
        if (leftDis <= startNavLimit) {
            NavAlertDialog.show(context, R.string.nav_order_alert_wait_cannot_nav_content,
                    R.string.nav_order_alert_btn);
            return;
        }
        if (null != navigationPresenter) {
            changeToFullNav(preNavi);
        }
    }

    /**
     * Returns without navigating when there is no route or RouteUtil intercepts the end place; if
     * the driver has already arrived, an event is tracked before delegating.
     */
    @Override
    protected void changeToFullNav(boolean preLoadNav) {
        if (null == routeInfo) {
            return;
        }

        if (RouteUtil.isNavIntercepted(context, routeInfo.getEndPlace().position, routeInfo.getEndPlace().naviType)) {
            return;
        }
        if (isArrived) {
            TrackUtil.trackEvent(context, orderId, "1");
        }
        super.changeToFullNav(preLoadNav);
    }

    /**
     * Touching the map pauses auto zoom and sets autoZoomPaused; on release, zoom resumes but the
     * light state is reset only if autoZoomPaused is false at that point.
     */
    @Override
    protected void setMapInteracting(boolean isInteracting) {
        if (isInteracting) {
            view.setLightState(true, 2);
            pauseAutoZoom();
            autoZoomPaused = true;
        } else {
            resumeAutoZoom();
            if (!autoZoomPaused) {
                view.setLightState(false, 1);
            }
        }
    }

    /**
     * Builds the wrapper once and reuses it afterwards; the first call needs navigationPresenter
     * to be non-null.
     */
    @Override
    protected TripContract.TripRouteCalculator createRouteCalculator() {
        if (null == presenterWrapper) {
            presenterWrapper = new WaitCallbackWrapper(navigationPresenter.getRouteView());
        }
        return presenterWrapper;
    }

    @Override
    protected LatLng getStartPoint() {
        return DisplayUtil.getCurrentLatLng(context);
    }

    @Override
    protected LatLng getEndPoint() {
        return toLatLng(routeInfo.getEndPlace());
    }

    @Override
    protected NaviPoi getEndPoi() {
        return toNaviPoi(routeInfo.getEndPlace());
    }

    /**
     * Returns whatever toLatLng makes of the secondary place; showRouteOverview checks the result
     * for null.
     */
    private LatLng getSecondaryPoint() {
        return toLatLng(routeInfo.getSecondaryPlace());
    }

    @Override
    protected PlaceInfo getDestinationInfo() {
        return toPlaceInfo(routeInfo.getEndPlace());
    }

    /**
     * Nav messages are forwarded while the navigation view is visible; when it is hidden, only
     * type 1 messages get through. The shown listener enables passenger drawing only while that
     * view is visible.
     */
    @Override
    protected void initViews() {
        passengerLocator = new PassengerLocator(context, map);
        NavigationUtil.setAutoZoom(true);
        navigationPresenter.setAlpha(0);
        navigationPresenter.setIndexFlag(true);
        navigationPresenter.setNavInfoListener(new NavViewContract.Presenter.NavInfoListener() {
            @Override
            public void onNavInfo(NavMessage infoModel) {
                if (navigationPresenter.isVisibleNow()) {
                    showMessage(infoModel);
                } else if (infoModel.getType() == 1) {
                    showMessage(infoModel);
                }
            }
        });
        navigationPresenter.setShownListener(new NavViewContract.Presenter.BooleanListener() {
            @Override
            public void onBoolean(boolean isVisible) {
                if (null != passengerLocator) {
                    passengerLocator.setEnabled(isVisible);
                }
            }
        });
    }

    @Override
    protected void showTrafficInfo(List<NavListener> naviInfo) {
        navigationPresenter.setSecondaryFlag(true);
        NavigationUtil.setTrafficEnabled(true);
        navigationPresenter.setStartFlag(true);
        navigationPresenter.setNavStatus(-1);
        NavigationUtil.setMapStyle(MapSettingManager.getInstance(context).getMapStyle());
    }

    /**
     * Stores the zoom, then retries passenger polling, which does nothing while the getter is
     * already running.
     */
    @Override
    protected void onZoomLevelChanged(int zoom) {
        this.pendingState = zoom;
        startGetPassenger();
    }

    /**
     * EventBus handler called on the main thread; a null event or a hide event resets the light
     * view, and after destroy the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(final MsgViewEvent event) {
        if (null == tripPresenter) {
            return;
        }
        if (null != event && event.isShow()) {
            tripPresenter.showMsgView();
        } else {
            tripPresenter.resetLightView();
        }
    }

    /**
     * All three conditions must hold: a context, map type 101 and the auto-navigation setting
     * turned on.
     */
    private boolean isAutoNavAllowed() {
        return context != null
                && MapSettingManager.getInstance(context).getMapType() == 101
                && MapSettingManager.getInstance(context).isAutoNavEnabled();
    }

    /**
     * Drops null messages and messages that arrive while no callback is registered.
     */
    @Override
    protected void showMessage(NavMessage message) {
        if (message != null
                && NavCallbackManager.getInstance().getCallback() != null) {
            NavCallbackManager.getInstance().getCallback().onNavMessage(message, null);
        }
    }

    /**
     * Collects the car marker plus every non-null passenger marker, applies fixed padding of 100
     * for the first two values and the current top and bottom padding, then frames those markers.
     */
    @Override
    protected void refreshView() {
        LogHelper.debug("NavWaitBusinessPresenter ", "zoomToBestView topMargin:" + topPadding + " bottomMargin:" + bottomPadding);
        if (navigationPresenter != null) {
            List<MapMarker> markers = new ArrayList<>();
            if (markerOverlay != null) {
                markers.add(markerOverlay.getCarMarker());
            }
            if (passengerLocator != null) {
                List<PassengerLocation> locations = passengerLocator.getLocations();
                if (locations != null && locations.size() > 0) {
                    for (PassengerLocation location : locations) {
                        if (location != null) {
                            markers.add(location.marker);
                        }
                    }
                }
            }
            navigationPresenter.setPadding(100, 100, topPadding, bottomPadding);
            navigationPresenter.setRouteOverview(markers, null, -1);
        }
    }

    // Reports after ten seconds whether a route was available for the pickup
    private void startPickupTimer() {
        if (DriverUtil.isPickupTimerEnabled()) {
            // Runs 10 000 ms with 1 000 ms ticks that are ignored; onFinish reads hasRoute when
            // the timer ends, not when it starts.
            waitTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    TrackUtil.trackEvent("pickup", hasRoute ? "yes" : "no", orderId);
                }
            };
            waitTimer.start();
        }
    }

    /**
     * Handles the case where the timer was never created because the feature was disabled.
     */
    private void cancelPickupTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * The first call builds and wires the getter; each start sets needRecalculate, so later calls
     * are skipped until stopGetPassenger clears it. If the route does not enable passengers, the
     * getter is stopped instead.
     */
    private void startGetPassenger() {
        if (DriverUtil.isPassengerEnabled(routeInfo)) {
            if (!needRecalculate) {
                LogHelper.debug("NavWaitBusinessPresenter ", " startGetPassenger");
                if (null == passengerGetter) {
                    passengerGetter = new PassengerGetterImpl(context);
                    passengerGetter.setPassengerProvider(passengerProvider);
                    passengerGetter.setOrderIds(DriverUtil.getOrderIds(routeInfo));
                    passengerGetter.setPassengerListener(passengerListener);
                }
                passengerGetter.start();
                needRecalculate = true;
            }
        } else {
            stopGetPassenger();
        }
    }

    /**
     * Keeps the getter for reuse and clears needRecalculate so the next startGetPassenger starts
     * it again.
     */
    private void stopGetPassenger() {
        if (null != passengerGetter) {
            passengerGetter.stop();
            LogHelper.debug("NavWaitBusinessPresenter ", "stopGetPassenger ok");
        }
        needRecalculate = false;
    }

    /**
     * Also nulls this presenter's provider and listener fields, so a getter built afterwards would
     * get null callbacks; call it only during teardown.
     */
    private void destroyGetPassenger() {
        if (null != passengerGetter) {
            passengerGetter.setPassengerProvider(null);
            passengerProvider = null;
            passengerGetter.setPassengerListener(null);
            passengerListener = null;
            passengerGetter.destroy();
            passengerGetter = null;
            LogHelper.debug("NavWaitBusinessPresenter ", "destroyGetPassenger ok");
        }
        needRecalculate = false;
    }
}
