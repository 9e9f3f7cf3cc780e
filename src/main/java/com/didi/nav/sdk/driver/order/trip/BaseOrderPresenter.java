/*
 * Runs the map side of one order's trip page. Once the map is ready, it builds a navigation
 * presenter and wires its listeners, then calculates a route from the start point to the
 * subclass's end point. When no start point exists, it waits for the first effective location fix
 * instead. Route results arrive through routeCallback, which updates the shared flags
 * (currentRoute, hasRoute, isArrived), frames the overview, switches between the light and full
 * views, and posts tracking and collected-result uploads. A main-looper loop reframes the light
 * view every 8 seconds, and a status provider builds driver status from the presenter's
 * matched-route info. attach must run before the map-dependent paths, and destroy unwinds
 * listeners, the loop and the location request.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.didi.common.navigation.data.n;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.sdk.proto.driver.AdsorbLocInfo;
import com.didi.map.sdk.proto.driver.DoublePoint;
import com.didi.map.sdk.proto.driver.DriverLoc;
import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.LocationSource;
import com.didi.map.sdk.proto.driver.VisitorInfo;
import com.didi.map.sdk.proto.driver.enumAppPage;
import com.didi.map.sdk.proto.driver.enumAppState;
import com.didi.map.sdk.proto.driver.enumOSType;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.UserInfo;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.ScreenUtil;
import com.didi.nav.sdk.common.util.ToastUtil2;
import com.didi.nav.sdk.common.util.ViewUtil;
import com.didi.nav.sdk.driver.DriverNavPresenter;
import com.didi.nav.sdk.driver.DriverNavPresenterImpl;
import com.didi.nav.sdk.driver.collect.upload.CollectUploader;
import com.didi.nav.sdk.driver.collect.upload.RouteCalcResult;
import com.didi.nav.sdk.driver.collect.uploader.event.EventNames;
import com.didi.nav.sdk.driver.controller.DriverController;
import com.didi.nav.sdk.driver.controller.PushCallback;
import com.didi.nav.sdk.driver.controller.PushMessage;
import com.didi.nav.sdk.driver.controller.StatusProvider;
import com.didi.nav.sdk.driver.controller.param.UploadLocParam;
import com.didi.nav.sdk.driver.data.model.BitmapHolder;
import com.didi.nav.sdk.driver.data.model.FlagHolder;
import com.didi.nav.sdk.driver.data.model.MapVisibleEvent;
import com.didi.nav.sdk.driver.data.model.NavModeEvent;
import com.didi.nav.sdk.driver.data.model.PlaceholderData;
import com.didi.nav.sdk.driver.data.model.TrafficDataEvent;
import com.didi.nav.sdk.driver.push.PushManager;
import com.didi.nav.sdk.driver.report.ReportManager;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.LocationFilter;
import com.didi.nav.sdk.driver.utils.MapSettingUtil;
import com.didi.nav.sdk.driver.utils.NavDataUtil;
import com.didi.nav.sdk.driver.utils.NavigationViewUtil;
import com.didi.nav.sdk.driver.utils.RouteViewUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.RouteChangeInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.StopPoint;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base presenter for order trip pages. Subclasses supply the end point, waypoints, start point,
 * route calculator and view refresh; this class owns the map, the navigation presenter, the
 * light/full view switching and route calculation.
 */
public abstract class BaseOrderPresenter extends BasePresenter<RouteBase> implements TripContract.TripViewListener {

    private static final String TAG = "BaseOrderBusinessPresenter ";
    /**
     * Filled from the location manager's last known fix in attach. onLocationChanged measures each
     * new fix against it to drop moves of 1 metre or less.
     */
    protected DIDILocation lastLocation;
    /**
     * Null until the map-ready callback in attach stores it.
     */
    protected MapController map;
    protected String naviType;
    /**
     * Created only inside onMapReady and set to null in destroy. Most callbacks and event handlers
     * check it for null, because they can fire before the map is ready or after teardown.
     */
    protected DriverNavPresenter navigationPresenter;
    protected RouteMarkerLayer markerOverlay;
    /**
     * Set to null by destroy. The map-ready callback and attach return early when it is null, so a
     * destroyed presenter cannot be re-attached.
     */
    protected TripContract.TripView view;
    /**
     * Action code recorded by onLightClick just before refreshView runs.
     */
    protected int viewModeCode;
    protected String orderId = "";
    /**
     * The route overview keeps clear of the light navigation bar at the top of the page: the
     * bar's bottom edge, in pixels (watchTopMargin).
     */
    protected int topPadding;
    /**
     * Set in onBottomMarginChanged to the margin plus 10 dp. changeToFullNav hands it to the
     * presenter as the view offset.
     */
    protected int bottomPadding;
    /**
     * Reset to false whenever a route is selected; the first location update afterwards sets it to
     * true. onLocationChanged forwards fixes only while it is true, and changeToFullNav
     * recalculates the route when it is true.
     */
    protected boolean isArrived = false;
    protected boolean hasRoute = false;
    /**
     * No shown code reads or writes this flag.
     */
    protected boolean needRecalculate = false;
    /**
     * Cleared when the speed panel hides, when an order is clicked and on each auto-zoom pass; no
     * shown code sets it to true.
     */
    protected boolean autoZoomPaused = false;
    /**
     * Read only when a route is selected while the full view is visible. If true, the route gets
     * setWidth(1) and the flag is cleared; otherwise it gets setWidth(2).
     */
    protected boolean resetViewOnRoute = false;
    /**
     * Last route delivered by route selection or a road event. Error paths clear it to null, and
     * the uploads then send an empty route id.
     */
    private NavEventListener currentRoute;
    /**
     * Recreated for each location registration and set to null once the first fix is used or
     * destroy runs. The location callback returns early while it is null.
     */
    private Object locationLock;
    private TripContract.TripRouteCalculator routeCalculator;
    private int pageType;
    private DriverController driverController;
    /**
     * Error type from the last failed calculation, or -1 when none was classified. changeToFullNav
     * reuses it to choose the error state it shows.
     */
    private int lastErrorCode = -1;

    /**
     * Receives the result of routeCalculator.calculate; startCalculateRoute passes it as the
     * callback. destroy sets it to null.
     */
    protected RouteListener.RouteEventListener routeCallback = new RouteListener.RouteEventListener() {
        @Override
        public void onRouteSelected(NavEventListener route) {
            if (navigationPresenter == null) {
                LogHelper.log(TAG, "GetSingleRouteCallback onSuccess but navpresenter is null, routeId:"
                        + route.getRouteId());
                return;
            }
            LogHelper.log(TAG, "getRoute onSuccess :" + route.getRouteId());
            currentRoute = route;
            isArrived = false;
            hasRoute = true;
            String routeId = route.getRouteId();
            List<LatLng> points = route.getRoutePoints();
            // Picks the last route point as the destination for the overview. For 5 points the
            // index is 4, and for a single point it is 0.
            int index = (points.size() - 1) > 0 ? points.size() - 1 : 0;
            showRouteOverview(points.get(index), route.getWayPoints());
            onRouteCalculated(route);
            showTrafficInfo(route.getWayPoints());
            // Validity is read before any view change so the success or failure tracking reflects
            // the route as delivered.
            boolean validRoute = navigationPresenter.isRouteValid(route);
            // A visible full view keeps its mode and only changes width. Otherwise the light view
            // is forced, refreshed, and navigation starts with isAuto true.
            if (navigationPresenter.isVisibleNow()) {
                if (resetViewOnRoute) {
                    navigationPresenter.setWidth(1);
                    resetViewOnRoute = false;
                } else {
                    navigationPresenter.setWidth(2);
                }
            } else {
                resetViewOnRoute = false;
                navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
                refreshView();
                startNavigation(true);
            }
            if (validRoute) {
                TrackUtil.trackRouteSuccess(orderId, routeId);
            } else {
                TrackUtil.trackRouteSetFailed(context);
            }
            TrackUtil.trackRouteSelected(orderId, routeId);
            TrackUtil.trackRouteResult(false, orderId, routeId);
            TrackUtil.trackRouteFinished();
            // A calculation result is cached and uploaded only when this static check returns
            // true. On success it is flagged as calculated (1), with error code "0" and the
            // route's total length and time.
            if (com.didichuxing.map.maprouter.sdk.base.a_2.b()) {
                RouteCalcResult result = new RouteCalcResult();
                result.setOrderId(orderId);
                result.setRouteId(currentRoute == null ? "" : currentRoute.getRouteId());
                result.setHaveCalculateResult(1);
                result.setErrorCode("0");
                result.setAllLength(route.getAllLength());
                result.setAllTime(route.getAllTime());
                CollectUploader.cacheAndUpload(context, result);
            }
        }

        @Override
        public void onError(String error) {
            if (navigationPresenter == null) {
                LogHelper.log(TAG, "onFail but navpresenter is null");
                return;
            }
            currentRoute = null;
            LogHelper.log(TAG, "getRoute onFail message:" + error);
            hasRoute = false;
            TrackUtil.trackRouteResult(false, orderId, "");
            TrackUtil.trackRouteFailed(orderId);
            TrackUtil.trackRouteError();
            // This code, matched ignoring case, only shows a toast and returns before
            // lastErrorCode is updated. The previous error type therefore stays in place for
            // changeToFullNav.
            if (error.equalsIgnoreCase("30011")) {
                ToastUtil2.showToast(context, context.getResources().getString(R.string.nav_calculate_30011_tts));
                return;
            }
            // Any error the utility cannot classify returns -1 and leaves the view untouched.
            lastErrorCode = NavDataUtil.getErrorType(error);
            if (lastErrorCode != -1) {
                // The map style is passed to setHeight before the error type so the presenter
                // shows the error state in the current style.
                navigationPresenter.setHeight(MapSettingManager.getInstance(context).getMapStyle());
                navigationPresenter.isOffsetValid(lastErrorCode);
                if (lastErrorCode == 1 && view != null && context != null) {
                    view.setLightSubtitle(context.getResources().getString(R.string.nav_get_route_failed_retry_text));
                }
                // In the full view the mode becomes north-up 3D when the navigation view-mode
                // setting equals 2, and plain 3D otherwise. Outside the full view it becomes
                // light.
                if (isVoiceEnabled()) {
                    if (MapSettingManager.getInstance(context).getNavViewMode() == 2) {
                        navigationPresenter
                                .setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                    } else {
                        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                    }
                } else {
                    navigationPresenter.setViewMode(
                            NavigationAdapter.ViewMode.LIGHT);
                }
            }
        }

        @Override
        public void onCancel() {
            LogHelper.log(TAG, "getRoute onRetryFail");
            hasRoute = false;
        }
    };
    /**
     * Updated by MapVisibleEvent. It gates the auto-zoom refresh and location forwarding, and sets
     * the Active/Background state in uploaded driver status.
     */
    private boolean isMapVisible = true;
    /**
     * True only between the full view's ready callback and the next switch to the light view or
     * destroy. It decides whether layout margin changes reframe the overview or move the full
     * view's offset.
     */
    private boolean fullNavShown = false;
    /**
     * Set by pauseAutoZoom and destroy, and cleared by resumeAutoZoom and attach. While true, the
     * auto-zoom loop stops and calculation location fixes are ignored.
     */
    private boolean isMapBusy = false;
    /**
     * Drives a repeating main-thread loop with message code 101. Each pass reschedules the next 8
     * seconds (8 × 1000 = 8000 ms) later.
     */
    private Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ignores any message that is not the loop's code.
            if (msg == null || msg.what != 101) {
                return;
            }
            // Returns without rescheduling, so the loop stops entirely while the full view shows
            // or the map is busy. Only resumeAutoZoom starts it again.
            if ((navigationPresenter != null && navigationPresenter.isVisibleNow()) || isMapBusy) {
                LogHelper.log(TAG, "Auto zoom to full nav return");
                return;
            }
            // A hidden map skips the refresh but keeps the loop alive, so framing resumes once the
            // map becomes visible.
            if (isMapVisible) {
                LogHelper.log(TAG, "Auto zoom to best view");
                refreshView();
            }
            autoZoomPaused = false;
            LogHelper.log(TAG, "Auto zoom to best view and loop again");
            autoZoomHandler.sendEmptyMessageDelayed(101, 8 * 1000L);
        }
    };
    /**
     * Every gesture callback returns false, so the map keeps its own gesture handling; the
     * listener only observes.
     */
    private com.didi.map.outer.model.MapGestureListener mapGestureListener = new com.didi.map.outer.model.MapGestureListener() {
        @Override
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            // A tap while a report is showing pauses that report.
            if (ReportManager.getInstance().isShowing()) {
                TrackUtil.trackMapTap();
                ReportManager.getInstance().setReportPaused(true);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDown(float v, float v1) {
            // A touch-down in the full view sets the presenter's flag. In the light view it tells
            // the subclass the user is interacting. onMapStable undoes the same branch when the
            // map settles.
            if (navigationPresenter != null && navigationPresenter.isVisibleNow()) {
                navigationPresenter.setFlag(true);
            } else {
                setMapInteracting(true);
            }
            return false;
        }

        @Override
        public void onMapStable() {
            if (navigationPresenter != null && navigationPresenter.isVisibleNow()) {
                navigationPresenter.setFlag(false);
            } else {
                setMapInteracting(false);
            }
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            if (ReportManager.getInstance().isShowing()) {
                // Lifting a finger stops any report that is showing.
                ReportManager.getInstance().stop();
            }
            return false;
        }
    };
    /**
     * Added to the process lifecycle only while the full view is active (changeToFullNav). The
     * light view switch and destroy remove it.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onForeground() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onBackground() {
            // When the app moves to the background, the presenter receives view state 1 if the
            // screen is still on and 2 if it is off.
            boolean isScreenOn = ScreenUtil.getInstance(context).isScreenOn();
            LogHelper.log(TAG, "onBackground isScreenOn:" + isScreenOn);
            if (navigationPresenter != null) {
                navigationPresenter.setViewState(isScreenOn ? 1 : 2);
            }

        }
    };
    /***
     * 计算路线的定位
     */
    private LocationListener locationListener = null;

    /***
     * 定位是否是第一次
     */
    private boolean waitingFirstFix = true;

    /***
     * 轨迹上传监听
     */
    private NavViewContract.Presenter.RouteChangeListener collectListener =
            new NavViewContract.Presenter.RouteChangeListener() {
                // Each of the three callbacks uploads only while collection is enabled, using an
                // empty route id when no route exists. attach registers this listener only when
                // the collection check passes.
                @Override
                public void onRouteText(String text, String type) {
                    if (CollectUploader.enabled) {
                        CollectUploader.uploadPathInfo(context, true, (currentRoute == null ? "" : currentRoute.getRouteId()), text, type);
                    }
                }

                @Override
                public void onRouteStart() {
                    if (CollectUploader.enabled) {
                        CollectUploader.uploadPathInfo(context, false, (currentRoute == null ? "" : currentRoute.getRouteId()), "", "");
                    }
                }

                @Override
                public void onRouteChanged(RouteChangeInfo arg) {
                    if (CollectUploader.enabled) {
                        CollectUploader.uploadTtsEvent(context, arg, (currentRoute == null ? "" : currentRoute.getRouteId()));
                    }
                }
            };

    /**
     * Wires this presenter as the view's listener before the driver controller is set up. It also
     * writes the order id into a static event-name prefix shared by all instances, then starts
     * tracking the light bar's layout.
     */
    public BaseOrderPresenter(TripContract.TripView view, String orderId, int pageType) {
        super(view.getContext());
        this.view = view;
        this.orderId = orderId;
        this.pageType = pageType;
        view.setListener(this);
        MapSettingUtil.init(view.getContext());
        initDriverController();
        EventNames.prefix = orderId;
        watchTopMargin();
    }

    /**
     * Follows the light bar's bottom edge into topPadding; while the light view shows, a change
     * frames the route overview again, as the bottom margin does.
     */
    private void watchTopMargin() {
        // Returns without a listener when the light controller or its view is missing, leaving
        // topPadding at 0.
        NavViewContract.NavView light = view.getLightController();
        if (light == null || light.getView() == null) {
            return;
        }
        light.getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skips layout passes that leave the bar's bottom unchanged, so ordinary relayouts
                // do not refresh the view. For example, a bottom moving from 0 to 180 sets
                // topPadding to 180 and refreshes while the light view shows.
                if (bottom == topPadding) {
                    return;
                }
                topPadding = bottom;
                if (!fullNavShown && view != null) {
                    refreshView();
                }
            }
        });
    }

    @Override
    public void attach(RouteBase route) {
        if (view == null) {
            return;
        }
        resetViewOnRoute = false;
        OmegaExtParams.setOrderId(orderId);
        OmegaExtParams.setDriverId(UserInfo.getInstance().getDriverId());
        isMapBusy = false;
        lastLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // These default textures are set through static setters, so they apply to every polyline
        // created afterwards.
        PolylineOptions.setDefaultTexture("color_texture_driver_dark_didi.png");
        PolylineOptions.setDefaultArrowTexture("color_arrow_texture_didi.png");
        view.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapController map) {
                // destroy may have run before the map became ready; in that case nothing is built.
                if (view == null) {
                    return;
                }
                BaseOrderPresenter.this.map = map;
                if (mapGestureListener != null) {
                    map.addMapGestureListener(mapGestureListener);
                }
                map.clearRealTrafficIcon();
                RouteListener.RouteParams params = new RouteListener.RouteParams(
                        false,
                        getNavTypeName(),
                        orderId, getPageType(),
                        "", "", "",
                        getNavMode(),
                        UserInfo.getInstance().getBizType(), false);
                // One marker layer is shared by the presenter and the route view set up below.
                markerOverlay = new RouteMarkerLayer(context, map);
                navigationPresenter = new DriverNavPresenterImpl(context, map, params, markerOverlay);
                view.registerTrafficListener();
                initViews();
                // Location start ends navigation, and location stop triggers a new route
                // calculation. Location update acts only once per route: the isArrived flag,
                // cleared on route selection, lets just the first update through.
                navigationPresenter.setLocationListener(new NavViewContract.Presenter.LocationListener() {
                    @Override
                    public void onLocationStart() {
                        finishNavigation();
                    }

                    @Override
                    public void onLocationUpdate(GeoPoint point, boolean isUpdating) {
                        if (isArrived) {
                            return;
                        }
                        isArrived = true;
                        // Only an update flagged as updating switches back to the light view.
                        // Centering and the delayed refresh happen either way.
                        if (isUpdating) {
                            changeToLightView();
                        }
                        onMapCenterChanged(point);
                        setNavigationFinished(false);
                        if (autoZoomHandler != null) {
                            // The refresh is delayed 500 ms so it runs after the centering and
                            // state change above.
                            autoZoomHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onLocationStop() {
                        startRouteCalculation();
                    }
                });
                navigationPresenter.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the report business type to "5" before opening the route view with
                        // the presenter's title and navigating state.
                        ReportManager.getInstance().setBizType("5");
                        RouteViewUtil.openRouteView(context, false, navigationPresenter.getTitle(), navigationPresenter.isNavigating());
                    }
                });
                navigationPresenter.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationViewUtil.openRouteDetail(context, navigationPresenter.isNavigating(), getRouteSource(), orderId);
                    }
                });
                navigationPresenter.setVisibilityListener(new NavViewContract.Presenter.VisibilityListener() {
                    @Override
                    public boolean isRoadVisible() {
                        return MapSettingManager.getInstance(context).isRoadConditionVisible();
                    }

                    @Override
                    public boolean isRoadAvailable() {
                        return MapSettingManager.getInstance(context).isRoadConditionAvailable();
                    }

                    @Override
                    public void onRoadChanged() {
                        MapQuickSettingWindowActivity.a();
                    }
                });
                navigationPresenter.setModeListener(new NavViewContract.Presenter.ModeSwitchListener() {
                    @Override
                    public boolean canSwitch() {
                        return ReportManager.getInstance().isReporting();
                    }

                    @Override
                    public void onSwitched() {
                        if (ReportManager.getInstance().isShowing()) {
                            ReportManager.getInstance().setReportPaused(false);
                        }
                    }

                    @Override
                    public void onSwitchCancel() {
                        // Cancelling resumes a showing report just like a completed switch, and
                        // then releases the report entry.
                        onSwitched();
                        ReportManager.getInstance().releaseEntry();
                    }
                });
                navigationPresenter.setSpeedListener(new NavViewContract.Presenter.BooleanCallback() {
                    @Override
                    public void onSpeedToggle(boolean shown) {
                        // Hiding the speed panel clears autoZoomPaused; showing it changes
                        // nothing.
                        if (!shown) {
                            autoZoomPaused = false;
                        }
                    }
                });
                navigationPresenter.setNavStatusListener(new NavViewContract.Presenter.IntListener() {
                    @Override
                    public void onIntValue(int value) {
                        onZoomLevelChanged(value);
                    }
                });
                navigationPresenter.setIndex(0);
                navigationPresenter.setSecondaryText(orderId);
                navigationPresenter.setHeight(pageType);

                navigationPresenter.setRoadEventListener(new NavViewContract.Presenter.RoadEventListener() {
                    @Override
                    public void onRoadEvent(NavEventListener route, String msg) {
                        // Road events without a route are ignored. Otherwise the route becomes
                        // currentRoute, and a result flagged as calculated (1) is uploaded with
                        // the event message as its error code.
                        if (route == null) {
                            return;
                        }
                        currentRoute = route;
                        if (com.didichuxing.map.maprouter.sdk.base.a_2.b()) {
                            RouteCalcResult result = new RouteCalcResult();
                            result.setOrderId(orderId);
                            result.setRouteId(currentRoute == null ? "" : currentRoute.getRouteId());
                            result.setHaveCalculateResult(1);
                            result.setErrorCode(msg);
                            result.setAllLength(route.getAllLength());
                            result.setAllTime(route.getAllTime());
                            CollectUploader.cacheAndUpload(context, result);
                        }
                    }

                    @Override
                    public void onRoadMessage(String msg) {
                        // Road messages upload a result flagged as not calculated (0), with zero
                        // length and time, under the current route id if one exists.
                        if (com.didichuxing.map.maprouter.sdk.base.a_2.b()) {
                            RouteCalcResult result = new RouteCalcResult();
                            result.setOrderId(orderId);
                            result.setRouteId(currentRoute == null ? "" : currentRoute.getRouteId());
                            result.setHaveCalculateResult(0);
                            result.setErrorCode(msg);
                            result.setAllLength(0);
                            result.setAllTime(0);
                            CollectUploader.cacheAndUpload(context, result);
                        }
                    }
                });
                if (com.didichuxing.map.maprouter.sdk.base.a_2.b()) {
                    navigationPresenter.setRouteListener(collectListener);
                }
                RouteViewUtil.initRouteView(view.getMapView(), markerOverlay, context, map, "", navigationPresenter, getRouteSource(),
                        new RouteViewUtil.Callback() {
                            // When a route view is ready, auto-zoom pauses so the loop does not
                            // reframe over it. Outside the full view the camera also animates to
                            // the destination.
                            @Override
                            public void onRouteReady(LatLng dest) {
                                pauseAutoZoom();
                                if (!isVoiceEnabled()) {
                                    if (null != map) {
                                        com.didi.map.outer.map.CameraUpdate2 cameraUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLng(dest);
                                        map.animateCamera(cameraUpdate);
                                    }
                                }
                            }

                            @Override
                            public void onRouteFailed() {
                                // A failed route view restarts the auto-zoom loop.
                                resumeAutoZoom();
                            }
                        });
                NavigationViewUtil.setupView(context, navigationPresenter, map, false);
                NavDataUtil.bindPresenter(navigationPresenter);
                // The calculator must exist before startRouteCalculation, because
                // startCalculateRoute calls it directly. changeToLightView runs first, so the
                // light view is in place before any route result arrives.
                routeCalculator = createRouteCalculator();
                changeToLightView();
                TrackUtil.trackInit(orderId);
                startRouteCalculation();
                // The controller is a shared instance, so it is started only when it is not
                // already running.
                if (driverController != null && !driverController.isStarted()) {
                    driverController.start();
                }
            }
        });
        EventBus.getDefault().register(this);
        TrackUtil.trackMapReady(context);
    }

    private void startRouteCalculation() {
        // A null start point does not stop the call. startCalculateRoute(null) still runs and
        // shows the light error state, while a registered listener recalculates from the first
        // effective fix.
        LatLng start = getStartPoint();
        if (start == null) {
            TrackUtil.trackNoStart(orderId);
            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null) {
                LogHelper.log(TAG, "startCalculateRoute start is null but location is not null:" +
                        location.toString());
            }
            if (DriverUtil.isLocationRegisterOn()) {
                LogHelper.log(TAG, "calculateRouteRegisterLocation open listener");
                registerCalculateLocation();
            }
        }
        startCalculateRoute(start);
    }

    /**
     * Unregisters any earlier listener from the location manager before replacing the reference.
     */
    private void registerCalculateLocation() {
        // Removing the earlier listener first keeps at most one calculation listener registered
        // with the manager.
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
        }
        // The flag and lock are reset so the new listener accepts exactly one effective fix.
        locationListener = null;
        locationLock = null;
        waitingFirstFix = true;
        locationLock = new Object();
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                // Fixes are ignored while the map is busy or after the lock has been cleared by a
                // finished registration or destroy.
                if (isMapBusy || locationLock == null) {
                    return;
                }
                LogHelper.log(TAG, "calculateRouteRegisterLocation onLocationChanged didiLocation:" + didiLocation);
                // The lock keeps the first-fix check and its one-time calculation together if
                // updates arrive concurrently.
                synchronized (locationLock) {
                    if (didiLocation != null) {
                        LogHelper.log(TAG, "calculateRouteRegisterLocation onLocationChanged isEffective:" + didiLocation.isEffective());
                        // Only the first location the SDK marks as effective is used. The
                        // listener then unregisters itself and clears its references.
                        if (didiLocation.isEffective() && waitingFirstFix) {
                            waitingFirstFix = false;
                            LatLng start = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
                            startCalculateRoute(start);
                            TrackUtil.trackLocationEffective(orderId);
                            DIDILocationManager.getInstance(context).removeLocationUpdates(this);
                            locationListener = null;
                            locationLock = null;
                            LogHelper.log(TAG, "calculateRouteRegisterLocation onLocationChanged begin calculate again");
                        }
                    }
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }

            @Override
            public void onLocationError(int i, LocationErrorInfo status) {

            }
        };
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            // Requests high-frequency updates under a dedicated tag for the route-calculation
            // listener.
            DIDILocationUpdateOption option = new DIDILocationUpdateOption();
            option.setTag("mapRouter.sdk.calculate");
            option.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            // The removal comes just before the request. destroy() and the first-fix path use the
            // same removeLocationUpdates(listener) to unregister.
            locationManager.removeLocationUpdates(locationListener);
            locationManager.requestLocationUpdates(locationListener, option);
            TrackUtil.trackRegisterLocation(orderId);
            LogHelper.log(TAG, "calculateRouteRegisterLocation open location register");
        }
    }

    /**
     * With a missing start or end, it shows error type 1 in the light view and returns without
     * calculating. Otherwise the start becomes a point with empty name and uid, and the result
     * goes to routeCallback.
     */
    private void startCalculateRoute(LatLng start) {
        NaviPoi end = getEndPoi();
        LogHelper.log(TAG, "startCalculateRoute start:" + start + " end:" + end);
        if (start == null || end == null) {
            // The subtitle here depends on lastErrorCode from an earlier failure, not on the error
            // type 1 just applied.
            navigationPresenter.setHeight(MapSettingManager.getInstance(context).getMapStyle());
            navigationPresenter.isOffsetValid(1);
            if (lastErrorCode == 1 && view != null && context != null) {
                view.setLightSubtitle(context.getResources().getString(R.string.nav_get_route_failed_retry_text));
            }
            navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
            return;
        }
        NaviPoi naviPoi = new NaviPoi();
        naviPoi.point = start;
        naviPoi.name = "";
        naviPoi.uid = "";
        LogHelper.log(TAG, "begin to getRoute");
        routeCalculator.calculate(naviPoi, end, getWayPoints(), routeCallback);
    }

    protected abstract NaviPoi getEndPoi();

    protected void finishNavigation() {
        // The view switches to light before the finish message, then the subclass is told
        // navigation ended.
        changeToLightView();
        showMessage(new NavMessage(context.getResources().getString(R.string.nav_finish_text)));
        setNavigationFinished(true);
    }

    /**
     * Records a navigation start in the map settings and forwards whether it was automatic: true
     * after route selection, false from the back button.
     */
    private void startNavigation(boolean isAuto) {
        LogHelper.log(TAG, "startNavForSuper isAuto:" + isAuto);
        MapSettingManager.getInstance(context).recordNavStart();
        setNavigationAuto(isAuto);
    }

    //点位转换为导航点
    protected PlaceInfo toPlaceInfo(StopPoint location) {
        // Returns null when the stop point or its position is missing.
        if (location != null && location.position != null) {
            return new PlaceInfo(
                    new LatLng(
                            location.position.latitude,
                            location.position.longitude),
                    location.name,
                    location.uid);
        }
        return null;
    }

    //点位转换导航点
    protected LatLng toLatLng(StopPoint l) {
        // Same null rule as toPlaceInfo: a missing point or position gives null.
        if (l != null && l.position != null) {
            return new LatLng(
                    l.position.latitude,
                    l.position.longitude
            );
        }
        return null;
    }

    /**
     * Copies latitude and longitude from the common map model into the map's own LatLng type; null
     * input gives null.
     */
    protected LatLng convertLatLng(com.didi.common.map.model.LatLng latlng) {
        if (latlng != null) {
            return new LatLng(latlng.latitude, latlng.longitude);
        }
        return null;
    }

    protected NaviPoi toNaviPoi(StopPoint pos) {
        if (pos != null) {
            NaviPoi naviPoi = new NaviPoi();
            // A stop point without a position still yields a NaviPoi, but with a null point.
            naviPoi.point = convertLatLng(pos.position);
            naviPoi.name = pos.name;
            naviPoi.uid = pos.uid;
            return naviPoi;
        } else {
            return null;
        }
    }

    protected NaviPoi toNaviPoi(PlaceInfo pos) {
        if (pos != null) {
            NaviPoi naviPoi = new NaviPoi();
            naviPoi.point = pos.getPosition();
            naviPoi.name = pos.getName();
            // The uid field is filled from the place's address, not from a separate identifier.
            naviPoi.uid = pos.getAddress();
            return naviPoi;
        }
        return null;
    }

    /**
     * Does nothing before the map is ready. It re-attaches the presenter to the light controller,
     * announces the light mode on the EventBus, and restarts the auto-zoom loop. It also removes
     * the lifecycle observer, which only the full view uses.
     */
    protected void changeToLightView() {
        LogHelper.log(TAG, "changeToLightView");
        if (navigationPresenter == null) {
            LogHelper.log(TAG, "changeToLightView navigationPresenter == null");
            return;
        }
        // Cleared first so margin changes during the switch refresh the light overview instead of
        // moving the full view.
        fullNavShown = false;
        navigationPresenter.setFlags(false, false);
        navigationPresenter.attachTo(view.getDependenciesView());
        navigationPresenter.attachWithView(view.getNavView(), view.getLightController());
        navigationPresenter.setViewMode(NavigationAdapter.ViewMode.LIGHT);
        view.setLightTitle(naviType);
        view.setLightEnabled(isSettingEnabled());
        refreshView();
        NavModeEvent navModeEvent = new NavModeEvent(false);
        EventBus.getDefault().post(navModeEvent);
        resumeAutoZoom();
        navigationPresenter.setHeightFlag(true);
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    public void onBackClick() {
        // The back action starts navigation with isAuto false.
        startNavigation(false);
    }

    /**
     * If the driver was marked arrived, the route is recalculated first. Without a current route,
     * it shows lastErrorCode's error state, or type 2 when none was recorded. Attaching to the
     * voice controller waits for the view's ready callback; auto-zoom pauses and the lifecycle
     * observer is added immediately.
     */
    protected void changeToFullNav(boolean is2dFullNav) {
        LogHelper.log(TAG, "changeToFullNav");
        if (navigationPresenter == null) {
            return;
        }
        if (ReportManager.getInstance().isShowing()) {
            ReportManager.getInstance().setReportPaused(false);
        }
        TrackUtil.trackFullNav(is2dFullNav, orderId, getDefaultMode());
        if (isArrived) {
            LogHelper.log(TAG, "changeToFullNav isArrivalDestination ");
            startRouteCalculation();
        }
        if (currentRoute == null) {
            navigationPresenter.setHeight(MapSettingManager.getInstance(context).getMapStyle());
            LogHelper.log(TAG, "changeToFullNav currentRoute is null the errorCode:" + lastErrorCode);
            if (lastErrorCode != -1) {
                navigationPresenter.isOffsetValid(lastErrorCode);
            } else {
                navigationPresenter.isOffsetValid(2);
            }
        }
        if (view != null) {
            // fullNavShown becomes true only in this callback, so margin changes before the view
            // is ready still refresh the light layout.
            view.setReadyCallback(new ViewUtil.ReadyCallback() {
                @Override
                public void onReady() {
                    if (navigationPresenter != null) {
                        fullNavShown = true;
                        navigationPresenter.attachTo(view.getDependenciesView());
                        navigationPresenter.attachWithView(view.getNavView(), view.getVoiceController());
                        setFullNavViewMode(is2dFullNav);
                        navigationPresenter.setHeight(MapSettingManager.getInstance(context).getMapStyle());
                        NavDataUtil.updateRouteView(context, navigationPresenter, false, UserInfo.getInstance().getDriverId());
                        // The offset uses bottomPadding, which is the last margin plus 10 dp.
                        navigationPresenter.setOffset(bottomPadding);
                        NavModeEvent navModeEvent = new NavModeEvent(true);
                        EventBus.getDefault().post(navModeEvent);
                    }
                }
            });
        }
        pauseAutoZoom();
        if (map != null) {
            map.setTrafficEnabled(MapSettingManager.getInstance(context).isTrafficEnabled());
        }
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * 2D is used when requested. Otherwise the navigation view-mode setting chooses north-up 3D
     * for value 2 and plain 3D for anything else.
     */
    private void setFullNavViewMode(boolean is2dFullNav) {
        if (navigationPresenter == null) {
            LogHelper.log(TAG, "setFullNav navigationPresenter == null");
            return;
        }
        if (is2dFullNav) {
            navigationPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_2D);
        } else {
            if (MapSettingManager.getInstance(context).getNavViewMode() == 2) {
                navigationPresenter
                        .setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                navigationPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }
    }

    @Override
    public void destroy() {
        fullNavShown = false;
        isMapBusy = true;
        NavDataUtil.release(context);
        RouteViewUtil.release(context);
        NavigationViewUtil.release(context);
        EventBus.getDefault().unregister(this);
        pauseAutoZoom();
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        if (map != null) {
            map.setMapElementClickListener(null);
            map.removeMapGestureListener(mapGestureListener);
            mapGestureListener = null;
        }
        if (markerOverlay != null) {
            markerOverlay.destroy();
            markerOverlay = null;
        }

        if (driverController != null) {
            // The controller is released before its callbacks are cleared, and the reference is
            // then dropped because the instance is shared.
            driverController.release();
            driverController.setPushCallback(null);
            driverController.setStatusProvider(null);
            driverController = null;
        }
        if (view != null) {
            view.destroy();
            view = null;
        }
        // Listeners are cleared before the presenter reference is dropped, so the presenter holds
        // no callbacks into this object.
        if (navigationPresenter != null) {
            navigationPresenter.setLocationListener(null);
            navigationPresenter.setModeListener(null);
            navigationPresenter.setNavStatusListener(null);
            navigationPresenter.setVisibilityListener(null);
            navigationPresenter.setBackClickListener(null);
            navigationPresenter.setSpeedListener(null);
            navigationPresenter.setClickListener(null);
            navigationPresenter.enterNavigation();
            routeCallback = null;
            navigationPresenter = null;
        }

        if (autoZoomHandler != null) {
            // Pending loop messages are removed before the handler is dropped, so no 8-second pass
            // runs after destroy.
            autoZoomHandler.removeMessages(101);
            autoZoomHandler = null;
        }
        ReportManager.getInstance().release();
        locationLock = null;
        // The listener is removed only if a calculation registration is still pending; a used
        // listener has already removed itself.
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }

        if (collectListener != null) {
            collectListener = null;
        }

        CollectUploader.disable();
    }

    @Override
    public void onOrderClick(int orderIndex) {
        autoZoomPaused = false;
    }

    protected abstract List<com.didi.navi.outer.route.RouteParam.PassPoint> getWayPoints();

    @Override
    public void onRouteSelected(final com.didi.navi.outer.navigation.TrafficForPushListener listener) {
        if (navigationPresenter == null) {
            LogHelper.log(TAG, "setTrafficForPushListener navigationPresenter == null");
            return;
        }
        navigationPresenter.setTrafficPushListener(new com.didi.navi.outer.navigation.TrafficForPushListener() {
            @Override
            public boolean a(long orderId, byte[] informid) {
                if (!com.didi.sdk.tpush.manager.TPushManager.getInstance().isConnected()) {
                    return false;
                }
                if (listener != null) {
                    //打点
                    TrackUtil.trackTrafficPush(BaseOrderPresenter.this.orderId, navigationPresenter.getTitle(), navigationPresenter.isVisibleNow());
                    return listener.a(orderId, informid);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onLightClick(int action) {
        // The action is stored before refreshView so the refresh can use it.
        viewModeCode = action;
        refreshView();
    }

    @Override
    public void onMapClick() {
        // Tapping the map retries the whole calculation, including the wait for a location fix
        // when no start point exists.
        startRouteCalculation();
    }

    @Override
    public boolean isVoiceEnabled() {
        if (navigationPresenter == null) {
            LogHelper.log(TAG, "isInFullNav navigationPresenter == null");
            return false;
        }
        return navigationPresenter.isVisibleNow();
    }

    @Override
    public void onBottomMarginChanged(int margin) {
        // bottomPadding adds 10 dp to the margin. For example, a 120 px margin at 2× density
        // becomes 120 + 20 = 140 px. In the full view the presenter gets the raw margin as its
        // offset; otherwise the light overview is reframed.
        bottomPadding = DisplayUtil.dp(context, 10.0F) + margin;
        if (fullNavShown) {
            if (navigationPresenter != null) {
                navigationPresenter.setOffset(margin);
            }
        } else {
            refreshView();
        }
    }

    protected abstract boolean isSettingEnabled();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuiteNavEvent(PlaceholderData navEvent) {
        if (context == null) {
            return;
        }
        finishNavigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusBarEvent(FlagHolder event) {
        if (event == null || view == null) {
            return;
        }
        view.setStatusBarState(event.getFlag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartMarkerEvent(BitmapHolder event) {
        if (event == null || markerOverlay == null) {
            return;
        }
        markerOverlay.updateStartMarker(event.getBitmap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event == null) {
            return;
        }
        // The visibility is stored for the auto-zoom loop and location forwarding, and is also
        // passed to the presenter.
        isMapVisible = event.isVisible();
        if (navigationPresenter != null) {
            navigationPresenter.setOffsetFlag(isMapVisible);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrafficDataForPushEvent(TrafficDataEvent event) {
        if (navigationPresenter == null) {
            LogHelper.log(TAG, "onTrafficDataForPushEvent navigationPresenter == null");
            return;
        }
        if (event != null && event.getTrafficData() != null) {
            navigationPresenter.setRouteList(event.getTrafficData());
        }
        //打点
        TrackUtil.trackTraffic(orderId, navigationPresenter.getTitle(), navigationPresenter.isVisibleNow());
    }

    protected n toRouteOptions(NavMessage msg) {
        // Copies the message's text, title, type and extra into the option's four fields in that
        // order.
        n options = new n();
        options.a = msg.getText();
        options.b = msg.getTitle();
        options.c = msg.getType();
        options.d = msg.getExtra();
        return options;
    }

    protected boolean isLocalNavType() {
        // These compare with equalsIgnoreCase on the setting value, so they throw if it ever
        // is null.
        return (context != null && MapSettingManager.getInstance(context).getNaviAppPackage().equalsIgnoreCase("local"));
    }

    protected boolean isEmptyNavType() {
        // Reads the same package setting as isLocalNavType, matched against the empty string.
        return (context != null && MapSettingManager.getInstance(context).getNaviAppPackage().equalsIgnoreCase(""));
    }

    protected void resumeAutoZoom() {
        // Clears the busy flag and replaces any pending message. Repeated calls therefore restart
        // the 8-second timer instead of stacking loop passes.
        isMapBusy = false;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(101);
            autoZoomHandler.sendEmptyMessageDelayed(101, 8 * 1000L);
        }
    }

    protected void pauseAutoZoom() {
        // Stops the loop by dropping its pending message; the loop stays off until resumeAutoZoom.
        isMapBusy = true;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(101);
        }
    }

    protected abstract void showRouteOverview(LatLng dest, List<com.didi.navi.outer.navigation.NavListener> routes);

    private String getNavTypeName() {
        // Maps the navigation app package setting in two steps: first to a type number, then to a
        // label. The value "local" gives type 0 and its native label. The two pairs of listed
        // third-party packages each share one label, and an unlisted value gives -1 and an empty
        // label.
        int type = -1;
        switch (MapSettingManager.getInstance(context).getNaviAppPackage()) {
            case "":
                type = -1;
                break;
            case "local":
                type = 0;
                break;
            case "com.autonavi.minimap":
                type = 1;
                break;
            case "com.autonavi.xmgd.navigator":
                type = 2;
                break;
            case "com.baidu.BaiduMap":
                type = 3;
                break;
            case "com.baidu.navi":
                type = 4;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                return "didi-native";
            case 1:
                return "amap-third";
            case 2:
                return "amap-third";
            case 3:
                return "baidu-third";
            case 4:
                return "baidu-third";
            default:
                return "";
        }
    }

    protected int getPageType() {
        return pageType;
    }

    protected abstract void setNavigationFinished(boolean isFinished);

    protected abstract void setNavigationAuto(boolean isAuto);

    protected abstract void setMapInteracting(boolean isInteracting);

    /**
     * Called from route results, the auto-zoom loop, margin changes and view switches. Subclasses
     * use it to reframe the page for the current state.
     */
    protected abstract void refreshView();

    protected abstract void showMessage(NavMessage item);

    protected abstract void showTrafficInfo(List<com.didi.navi.outer.navigation.NavListener> routes);

    protected abstract void onMapCenterChanged(GeoPoint point);

    protected abstract void onRouteCalculated(NavEventListener route);

    protected abstract String getRouteSource();

    protected abstract PlaceInfo getDestinationInfo();

    /**
     * A null return sends startRouteCalculation into the wait for the first effective location
     * fix.
     */
    protected abstract LatLng getStartPoint();

    protected abstract LatLng getEndPoint();

    protected abstract int getNavMode();

    /**
     * Called once per map-ready callback, after the presenter and listeners are in place.
     */
    protected abstract TripContract.TripRouteCalculator createRouteCalculator();

    protected abstract void onZoomLevelChanged(int status);

    protected abstract void initViews();

    /**
     * Passed to full-view tracking; subclasses may override it.
     */
    protected int getDefaultMode() {
        return 0;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        // Fixes are filtered first. Then a move of 1 metre or less from lastLocation is dropped,
        // and the rest are forwarded only when the driver is marked arrived, the presenter exists
        // and the map is visible.
        if (location == null || !LocationFilter.isValid(location)) {
            return;
        }
        double locationDistance = Math.abs(DIDILocation.distanceBetween(lastLocation, location));
        if (locationDistance <= 1.0f) {
            return;
        }
        if (!isArrived || navigationPresenter == null || !isMapVisible) {
            return;
        }
        navigationPresenter.updateLocation(location);
    }

    private void initDriverController() {
        // Uses the shared controller instance. destroy clears both callbacks set here.
        driverController = DriverController.getInstance();
        /**---------------------状态控制相关--------------------------------------------**/
        driverController.setStatusProvider(new StatusProvider() {

            @Override
            public DriverStatus getStatus() {
                // Returns null until the presenter exists, and again when it has no matched-route
                // info, so no status is built in those states.
                if (navigationPresenter == null) {
                    LogHelper.log(TAG, "DriverControllerBridgeExNewApi - initUploadLoc - mController is null");
                    return null;
                }
                UserInfo userInfo = UserInfo.getInstance();
                DriverStatus.Builder driverStatusBuilder = new DriverStatus.Builder();
                // A driver id that does not parse as a long is logged and left unset; status
                // building continues.
                try {
                    driverStatusBuilder.driverID = Long.valueOf(userInfo.getDriverId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                driverStatusBuilder.bizType = userInfo.getBizType();
                driverStatusBuilder.travelID = userInfo.getTravelId();
                driverStatusBuilder.orderID = orderId;

                if (com.didi.navi.outer.navigation.g.c == 5) {
                    driverStatusBuilder.AppPage = enumAppPage.LightNavi;
                } else if (com.didi.navi.outer.navigation.g.c == 1) {
                    driverStatusBuilder.AppPage = enumAppPage.FullNavi;
                } else {
                    driverStatusBuilder.AppPage = enumAppPage.Others;
                }
                if (isMapVisible) {
                    driverStatusBuilder.AppState = enumAppState.Active;
                } else {
                    driverStatusBuilder.AppState = enumAppState.Background;
                }
                VisitorInfo.Builder visitorInfoBuilder = new VisitorInfo.Builder();
                visitorInfoBuilder.didiVersion = userInfo.getDidiVersion();
                visitorInfoBuilder.imei = com.didi.navi.outer.navigation.j.c();
                visitorInfoBuilder.token = userInfo.getToken();
                visitorInfoBuilder.phoneNum = userInfo.getPhone();
                visitorInfoBuilder.OS = enumOSType.Android;
                // Whole seconds by integer division: for example, 12345 ms gives 12 s. The same
                // value is reused in the logged upload parameters.
                visitorInfoBuilder.timeStampSec = System.currentTimeMillis() / 1000;
                driverStatusBuilder.visitorInfo = visitorInfoBuilder.build();
                com.didi.navi.core.model.a_2 matchedRouteInfo = navigationPresenter.getMatchedRouteInfo();
                if (matchedRouteInfo == null) {
                    LogHelper.log(TAG, "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo is null");
                    return null;
                }
                AdsorbLocInfo.Builder sor = new AdsorbLocInfo.Builder();

                DriverLoc.Builder db = new DriverLoc.Builder();
                db.direction = (int) matchedRouteInfo.f();

                DoublePoint.Builder dp = new DoublePoint.Builder();

                LatLng position = matchedRouteInfo.e();
                // A missing position leaves the point's latitude and longitude at their builder
                // defaults while the rest of the point is still filled.
                if (position != null) {
                    dp.lat = (float) position.latitude;
                    dp.lng = (float) position.longitude;
                } else {
                    LogHelper.log(TAG, "DriverControllerBridgeExNewApi - initUploadLoc - matchedRouteInfo.getPos() is null");
                }
                dp.speed = (int) matchedRouteInfo.h();
                dp.accuracy = (double) matchedRouteInfo.g();
                dp.timestamp = matchedRouteInfo.i();
                dp.gpsTimestamp = matchedRouteInfo.i();
                dp.gpsSource = LocationSource.GPS;
                db.point = dp.build();
                sor.loc = db.build();

                sor.routeID = Long.valueOf(matchedRouteInfo.j());
                sor.geoIndex = matchedRouteInfo.c();
                sor.geoDistanceM = matchedRouteInfo.d();
                sor.linkID = Long.valueOf(matchedRouteInfo.b());
                sor.mapVersion = "";
                // A geo index of -1, the value that also fills sor.geoIndex, marks the status
                // abnormal with 1; any other index gives 0.
                if (matchedRouteInfo.c() == -1) {
                    driverStatusBuilder.abnormalScene = 1;
                } else {
                    driverStatusBuilder.abnormalScene = 0;
                }
                driverStatusBuilder.AdsorbLocInfo = sor.build();


                // Adds one ETA and EDA per route point, then a final entry from index -1. For
                // example, 3 points give 4 entries each; no points give just the final one.
                List<LatLng> list = navigationPresenter.getRoutePoints();
                List<Integer> ETAs = new ArrayList<>();
                List<Integer> EDAs = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        int eta = navigationPresenter.getEta(i);
                        int eda = navigationPresenter.getEda(i);
                        ETAs.add(eta);
                        EDAs.add(eda);
                    }
                }
                ETAs.add(navigationPresenter.getEta(-1));
                EDAs.add(navigationPresenter.getEda(-1));
                driverStatusBuilder.ETAs = ETAs;
                driverStatusBuilder.EDAs = EDAs;
                // The same values are logged as upload parameters before the status is returned.
                uploadDriverLocation(visitorInfoBuilder.timeStampSec, ETAs, EDAs, matchedRouteInfo);
                return driverStatusBuilder.build();
            }
        });
        driverController.setPushCallback(new PushCallback() {

            @Override
            public boolean isEnabled() {
                return com.didi.sdk.tpush.manager.TPushManager.getInstance().isConnected();
            }

            @Override
            public void onPush(PushMessage message) {
                if (message != null) {
                    PushManager.getInstance().getSender().send(message.type, message.payload);
                }
            }
        });
    }

    // 输出司机位置上传参数日志
    private void uploadDriverLocation(long timestamp, List<Integer> etas, List<Integer> edas, com.didi.navi.core.model.a_2 matchedRouteInfo) {
        UserInfo userInfo = UserInfo.getInstance();
        LatLng position = matchedRouteInfo.e();
        UploadLocParam uploadLocParam = new UploadLocParam();
        uploadLocParam
                .setAccuracy(matchedRouteInfo.g())
                .setDidiVersion(userInfo.getDidiVersion())
                .setBizType(userInfo.getBizType())
                .setDirection(matchedRouteInfo.f())
                .setPhone(userInfo.getPhone())
                .setGeoDistance(matchedRouteInfo.d())
                .setGeoIndex(matchedRouteInfo.c())
                .setEtas(etas)
                .setEdas(edas)
                .setLocationSource("gps")
                .setImei(com.didi.navi.outer.navigation.j.c())
                .setRouteId(matchedRouteInfo.j())
                .setToken(userInfo.getToken())
                .setSpeed(matchedRouteInfo.h())
                .setTimestampSec(timestamp)
                .setTimestamp(matchedRouteInfo.i())
                .setTimestamp(matchedRouteInfo.i())
                .setLinkId(matchedRouteInfo.b());
        try {
            // A driver id that does not parse is logged and left unset, as in the status builder.
            uploadLocParam.setDriverId(Long.parseLong(userInfo.getDriverId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (com.didi.navi.outer.navigation.g.c == 5) {
            uploadLocParam.setAppPage("light_navi");
        } else if (com.didi.navi.outer.navigation.g.c == 1) {
            uploadLocParam.setAppPage("full_navi");
        } else {
            uploadLocParam.setAppPage("others_navi");
        }
        if (isMapVisible) {
            uploadLocParam.setAppState("Active");
        } else {
            uploadLocParam.setAppState("Background");
        }
        if (matchedRouteInfo.c() == -1) {
            uploadLocParam.setAbnormalScene(1);
        } else {
            uploadLocParam.setAbnormalScene(0);
        }
        // Latitude and longitude are added only when the matched position exists.
        if (position != null) {
            uploadLocParam.setLat(matchedRouteInfo.e().latitude)
                    .setLng(matchedRouteInfo.e().longitude);
        }
        LogHelper.log(TAG, "DriverControllerBridgeExNewApi - printParamLog - UploadDriverLocParam:" + uploadLocParam.build().toString());
    }

}
