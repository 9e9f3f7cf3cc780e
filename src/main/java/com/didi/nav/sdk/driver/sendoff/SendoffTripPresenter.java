/*
 * Runs navigation for the leg that takes the passenger to the destination, linking a TripRoute,
 * the shared navigation presenter and a SendoffTripView. attach stores the route, seeds the
 * destination from its end place, and starts tracking and the pickup timer; destroy clears all of
 * this. The destination (destinationPoi and naviType) is replaced when EventBus events report a
 * driver or passenger change, and getEndPoi and getDestinationInfo read it before falling back to
 * the route. Starting navigation picks in-app full navigation, the app selector or an external
 * navigation app. Navigation callbacks such as messages, arrival, zoom and route results are
 * forwarded to the route.
 */
package com.didi.nav.sdk.driver.sendoff;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.mapbizinterface.track.PageTracker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.model.RoutePoint;
import com.didi.nav.sdk.common.navigation.presenter.NavigationPresenter;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.ToastUtil2;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.data.model.NavDetailEvent;
import com.didi.nav.sdk.driver.data.model.OpenNavEvent;
import com.didi.nav.sdk.driver.data.model.PassengerMultiRoutesEvent;
import com.didi.nav.sdk.driver.data.model.RouteCarrier;
import com.didi.nav.sdk.driver.data.model.RouteHolder;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.ExternalNavUtil;
import com.didi.nav.sdk.driver.utils.NavAppSelector;
import com.didi.nav.sdk.driver.utils.RouteUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavListener;
import com.didi.navi.outer.navigation.NavigationUtil;
import com.didi.navi.outer.route.RouteParams.NaviWayPoi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.AmapApolloControl;
import com.didichuxing.map.maprouter.sdk.base.DestinationDetailHelper;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.TripRoute;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.garvidor.didi.protobuf.AppPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 送驾目的地导航介绍
 */
public class SendoffTripPresenter extends BaseOrderPresenter {
    /**
     * Set by attach and null before that, so every callback that uses it checks for null first.
     */
    private TripRoute route = null;

    /**
     * Created on first use by createRouteCalculator and cleared in destroy.
     */
    private SendoffTripModel model;

    /**
     * Non-null only from startPickupTimer until cancelPickupTimer, and stays null when the pickup
     * timer feature is off.
     */
    private CountDownTimer pickupTimer = null;

    /**
     * Current destination: set from the route's end place in attach and replaced by the
     * modify-destination events; when it is null the getters read the route's end place.
     */
    private NaviPoi destinationPoi = null;

    /**
     * Bound to the Looper of the thread that builds this presenter; refreshView posts its work
     * here so it runs after the current message finishes.
     */
    private Handler handler = new Handler();
    private SendoffTripView sendoffView;

    public SendoffTripPresenter(TripContract.TripView view, String orderId, int page) {
        super(view, orderId, page);
        // The constructor assumes the view is a SendoffTripView; any other TripView throws
        // ClassCastException here.
        sendoffView = (SendoffTripView)view;
    }

    @Override
    public void attach(RouteBase route) {
        // Callers must pass a TripRoute, or the cast fails.
        this.route = (TripRoute)route;
        // With no end place, destinationPoi stays null and the destination getters read
        // route.getEndPlace() directly.
        if (this.route.getEndPlace() != null) {
            destinationPoi = toNaviPoi(this.route.getEndPlace());
            naviType = this.route.getEndPlace().name;
        }
        OmegaExtParams.setSourcePage(2);
        super.attach(route);
        TrackUtil.startTrack(orderId, "trip");
        PageTracker.getInstance().recordPage(4097, AppPage.DRIVER_LIGHT_NAVI);
        // The timer starts last, and destroy cancels it through cancelPickupTimer.
        startPickupTimer();
        LogHelper.info("SendoffBusinessPresenter", "onStart()");
    }

    @Override
    public void destroy() {
        PageTracker.getInstance().recordPage(4097, AppPage.OTHERS);
        TrackUtil.stopTrack();
        cancelPickupTimer();
        MapSettingManager.getInstance(context).clearSession();
        destinationPoi = null;
        naviType = "";
        // Removes the message listener set in initViews, so the navigation presenter stops calling
        // showMessage on this destroyed instance.
        if (navigationPresenter != null) {
            navigationPresenter.setNavInfoListener(null);
        }
        // After this, onMsgViewEvent finds a null view and ignores late events.
        sendoffView = null;
        model = null;
        super.destroy();
        LogHelper.info("SendoffBusinessPresenter", "onStop()");
    }

    @Override
    public void onOrderClick(int position) {
        super.onOrderClick(position);
        refreshView();
        TrackUtil.trackOrderClick();
    }

    @Override
    protected void setNavigationAuto(boolean finish) {
        // When finish is true, navigation starts on its own only while the route is rerouting or
        // the auto-nav setting is on, and nothing happens otherwise. When finish is false,
        // navigation always starts as a user action.
        if (finish) {
            if (isRouteRerouting()) {
                startNavigation(true);
            } else if (isAutoNavEnabled()) {
                startNavigation(true);
            }
        } else {
            startNavigation(false);
        }
    }

    @Override
    protected int getNavMode() {
        return NavSource.NORMAL_NAV.getValue();
    }

    // auto 弹框是否自动进入，true：自动进入，false：用户点击进入
    private void startNavigation(boolean auto) {

        // The order of checks matters here. A shown secondary view or rerouting goes straight to
        // in-app full navigation, whatever app is chosen. Next, an empty nav type opens the app
        // selector and a local type uses full navigation. Anything else hands off to an external
        // app.
        if (navigationPresenter != null && navigationPresenter.isSecondaryShown()) {
            changeToFullNav(auto);
            return;
        }

        if (isRouteRerouting()) {
            changeToFullNav(auto);
            return;
        }

        if (isEmptyNavType()) {
            NavAppSelector.show(context, orderId, auto, false);
        } else if (isLocalNavType()) {
            changeToFullNav(auto);
        } else {
            // The external app comes from the settings, not from the naviType field, which holds
            // the destination name.
            String navType = MapSettingManager.getInstance(context).getNavAppType();
            PlaceInfo info = getDestinationInfo();

            // With no destination info, no external app is started and the request is dropped.
            if (info != null) {

                ExternalNavUtil.startNav(context, navType, info.getPosition(),
                        info.getName(), auto, orderId);

            }

        }
    }

    @Override
    protected void finishNavigation() {
        super.finishNavigation();
    }

    private boolean isRouteRerouting() {
        return route != null && route.isRerouting();
    }

    private void showForceCloseMessage() {
        if (context != null) {
            showMessage(new NavMessage(context.getResources().getString(R.string.map_router_nav_close_by_force)));
        }
    }

    @Override
    protected void changeToFullNav(boolean finish) {
        // Does nothing before attach has stored a route.
        if (route == null) {
            return;
        }

        String type = route.getEndPlace().naviType;
        String name = route.getEndPlace().name;
        // When RouteUtil intercepts navigation for this position and type, the method returns
        // before any tracking, page recording or route notification.
        if (RouteUtil.isNavIntercepted(context, route.getEndPlace().position, type)) {
            return;
        }

        // An extra tracking event is sent only when the switch to full navigation happens after
        // arrival.
        if (isArrived) {
            TrackUtil.trackEvent(context, orderId, "1");
        }
        super.changeToFullNav(finish);
        PageTracker.getInstance().recordPage(4097, AppPage.DRIVER_FULL_NAVI);
        // The route is told about the full-navigation start only after the base class has switched
        // views.
        route.onFullNavStart();
        LogHelper.debug("SendoffBusinessPresenter", "AmapApolloControl.isOpenAmapCollection():" + AmapApolloControl.isOpenAmapCollection());
    }

    @Override
    protected void changeToLightView() {
        super.changeToLightView();
        // 记录打页面轨迹
        PageTracker.getInstance().recordPage(4097, AppPage.DRIVER_LIGHT_NAVI);
        // If the secondary view is still shown after returning to the light view, the route gets a
        // forced-close message through showMessage.
        if (navigationPresenter != null && navigationPresenter.isSecondaryShown()) {
            showForceCloseMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent event) {
        if (sendoffView == null) {
            return;
        }

        // A null event counts as "hide", so the light view is reset.
        if (event != null && event.isShow()) {
            sendoffView.showMsgView();
        } else {
            sendoffView.resetLightView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(RouteCarrier event) {
        // Handles a destination change sent as a RouteCarrier; the passenger handler below does
        // the same work for a RouteHolder.
        if (event != null && event.getRoute() != null) {
            // The view-reset flag is set even when the new place has no position and no
            // recalculation happens.
            resetViewOnRoute = true;
            PlaceInfo info = event.getRoute();
            if (info != null && info.getPosition() != null) {
                // Like attach, naviType holds the destination name, and the light title shows it.
                naviType = info.getName();
                destinationPoi = toNaviPoi(info);
                view.setLightTitle(naviType);
                view.setLightSubtitle(context.getResources().getString(R.string.nav_wait_normal_route));
                // Recalculates from getStartPoint, which is usually the device's last known
                // location, to the new position, and reports the result to routeCallback.
                navigationPresenter.modifyDestination(getStartPoint(), info.getPosition(), routeCallback);
            }
            // Tracking restarts whenever the event carries a route, even if no recalculation
            // happened.
            TrackUtil.startTrack(orderId, "trip");
        }
    }

    /**
     * 乘客修改目的地
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationByPassengerEvent(RouteHolder event) {
        if (event != null && event.getRoute() != null) {
            resetViewOnRoute = true;
            PlaceInfo info = event.getRoute();
            if (info != null && info.getPosition() != null) {
                naviType = info.getName();
                destinationPoi = toNaviPoi(info);
                view.setLightTitle(naviType);
                view.setLightSubtitle(context.getResources().getString(R.string.nav_wait_normal_route));
                navigationPresenter.modifyDestination(getStartPoint(), info.getPosition(), routeCallback);
            }
            TrackUtil.startTrack(orderId, "trip");
        }
    }

    /**
     * 乘客偏好算路
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerMultiRoutesEvent(PassengerMultiRoutesEvent event) {
        // Events with empty route data are ignored, so neither the text nor the route listener
        // changes.
        if (event != null && !TextUtils.isEmpty(event.getRouteData())) {
            resetViewOnRoute = true;
            navigationPresenter.setText(event.getRouteData());
            navigationPresenter.setRouteListener(routeCallback);
        }
    }

    /**
     * 进入当前正在导航的目的地的详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDetailEvent(NavDetailEvent event) {
        // Uses getDestinationInfo, so the detail page shows a changed destination rather than the
        // original end place. Choosing to navigate from it counts as a user start (auto false).
        PlaceInfo info = getDestinationInfo();
        DestinationDetailHelper.show((FragmentActivity) context, new LatLng(info.getPosition().latitude, info.getPosition().longitude),
                info.getName(), new DestinationDetailHelper.Callback() {
                    @Override
                    public void onNavigate() {
                        startNavigation(false);
                    }
                }, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // Ignored after the context is gone or when the event is null; otherwise the event's auto
        // flag decides how startNavigation treats the request.
        if (context != null && event != null) {
            startNavigation(event.isAutoNav());
        }
    }

    @Override
    protected TripContract.TripRouteCalculator createRouteCalculator() {
        // Built once and reused until destroy clears it. The first call needs navigationPresenter
        // to be set, because the model takes its route view as listener.
        if (model == null) {
            model = new SendoffTripModel(navigationPresenter.getRouteView());
        }
        return model;
    }

    @Override
    protected com.didi.map.outer.model.LatLng getStartPoint() {
        // Prefers the device's last known location and uses the route's start place only when that
        // location converts to null.
        com.didi.map.outer.model.LatLng epoint = DisplayUtil.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        if (epoint != null) {
            return epoint;
        }
        return toLatLng(route.getStartPlace());
    }

    @Override
    protected com.didi.map.outer.model.LatLng getEndPoint() {
        return toLatLng(route.getEndPlace());
    }

    @Override
    protected NaviPoi getEndPoi() {
        // A changed destination wins over the route's end place.
        if (destinationPoi != null) {
            return destinationPoi;
        }
        return toNaviPoi(route.getEndPlace());
    }

    @Override
    protected PlaceInfo getDestinationInfo() {
        if (destinationPoi != null) {
            // Rebuilds the place from the stored point, name and uid.
            return new PlaceInfo(destinationPoi.point, destinationPoi.name, destinationPoi.uid);
        }
        return toPlaceInfo(route.getEndPlace());
    }

    @Override
    protected List<com.didi.navi.outer.route.RouteParam.PassPoint> getWayPoints() {
        // Copies each route way point into a NaviWayPoi, keeping position, poi id, name and type
        // in order. Returns null, not an empty list, when there is no route or no way points.
        if (route != null) {
            List<WayPoint> pointList = route.getWayPoints();
            if (pointList != null && pointList.size() > 0) {
                List<com.didi.navi.outer.route.RouteParam.PassPoint> list = new ArrayList<>();
                for (WayPoint p : pointList) {
                    NaviWayPoi point = new NaviWayPoi();
                    point.point = convertLatLng(p.latLng);
                    point.uid = p.poiId;
                    point.name = p.name;
                    point.type = p.type;
                    list.add(point);
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Gives the arrival callbacks the first way point, or null when the route has none.
     */
    private WayPoint getFirstWayPoint() {
        if (route != null) {
            List<WayPoint> pointList = route.getWayPoints();
            if (pointList != null && pointList.size() > 0) {
                return pointList.get(0);
            }
        }
        return null;
    }

    @Override
    protected void initViews() {
        NavigationUtil.setNavEnabled(true);
        navigationPresenter.setAlpha(0);
        // The index flag is off while the route is rerouting.
        navigationPresenter.setIndexFlag(!isRouteRerouting());

        navigationPresenter.setNavInfoListener(new NavigationPresenter.NavInfoListener() {
            @Override
            public void onNavInfo(NavMessage msg) {
                // While the navigation view is visible, every message is forwarded. When it is
                // hidden, only messages of type 1 get through.
                if (navigationPresenter.isVisibleNow()) {
                    showMessage(msg);
                } else if (msg.getType() == 1) {
                    showMessage(msg);
                }
            }
        });

        navigationPresenter.setArrivalListener(new NavigationPresenter.ArrivalListener() {
            @Override
            public void onArrivalInfo(String message, NavArrivedEventBackInfo info) {
                // All three arrival callbacks pass the first way point. onArrive sends true and
                // onArrivalDone sends false, which is how the route tells them apart.
                if (route != null) {
                    route.onArrivalInfo(getFirstWayPoint());
                }
            }

            @Override
            public void onArrive() {
                if (route != null) {
                    route.onArrive(getFirstWayPoint(), true);
                }
            }

            @Override
            public void onArrivalDone() {
                if (route != null) {
                    route.onArrive(getFirstWayPoint(), false);
                }
            }
        });
    }

    @Override
    protected void showTrafficInfo(List<NavListener> list) {
        // The listener list is not used; this only turns off simulation, sets the start and
        // secondary flags, sets the nav status to -1 and copies the smooth-move setting.
        NavigationUtil.setSimulateNav(false);
        navigationPresenter.setStartFlag(true);
        navigationPresenter.setNavStatus(-1);
        NavigationUtil.setSmoothMove(MapSettingManager.getInstance(context).isSmoothMoveEnabled());
        navigationPresenter.setSecondaryFlag(true);
    }

    @Override
    protected void showMessage(NavMessage message) {
        // Messages reach the route as route options and are dropped when either the message or the
        // route is null.
        if (message != null && route != null) {
            route.onNavMessage(toRouteOptions(message));
        }
    }

    @Override
    protected void setMapInteracting(boolean touching) {
        // A touch sets the light state to (true, 2), pauses auto zoom and sets autoZoomPaused. On
        // release, auto zoom always resumes, but the state goes back to (false, 1) only if
        // autoZoomPaused is false by then, and this method only ever sets it to true.
        if (touching) {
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

    @Override
    protected void refreshView() {
        // Posted to the handler so the overview fit runs after the current message. The first two
        // padding values are fixed at 100, and viewModeCode and bottomPadding fill the other two.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.info("SendoffBusinessPresenter", "post zoomToBestView topMargin:" + viewModeCode + " bottomMargin:" + bottomPadding);
                if (navigationPresenter != null) {

                    List<MapMarker> markers = new ArrayList<>();
                    // With no marker overlay, the overview is fitted to an empty marker list.
                    if (markerOverlay != null) {
                        markers.add(markerOverlay.getMarker());
                    }
                    navigationPresenter.setPadding(100, 100, viewModeCode, bottomPadding);
                    navigationPresenter.setRouteOverview(markers, null, -1);
                }
            }
        });
    }


    @Override
    protected void onMapCenterChanged(GeoPoint cameraCenter) {
        // Only shows a debug toast; camera moves have no other effect in this leg.
        if (DriverUtil.isDebugToastEnabled()) {
            ToastUtil2.showToast(context, "送驾段没有给司机端");
        }
    }

    @Override
    protected void onZoomLevelChanged(int level) {
        if (route != null) {
            route.onZoomLevelChanged(level);
        }
    }

    @Override
    protected void setNavigationFinished(boolean finished) {
        // The finished flag is ignored; every call tells the route that navigation finished.
        if (route != null) {
            route.onNavFinished();
        }
    }

    @Override
    protected void showRouteOverview(com.didi.map.outer.model.LatLng start, List<NavListener> listeners) {
        // Centers on start and places stop markers from the listeners, an end marker at the
        // route's end place and a start marker, the last two with 98.
        navigationPresenter.setLocation(start);
        markerOverlay.setStopMarkers(convertRoutes(listeners));
        markerOverlay.setCenterMarker(getOverviewPoint(), 98);
        markerOverlay.setStartMarker(start, 98);
    }

    private List<RoutePoint> convertRoutes(List<NavListener> listeners) {
        // Builds one RoutePoint per listener, each with index 99. Way point types are copied by
        // position only when the counts match: two listeners and two way points copy both types,
        // while two listeners and one way point copy none. A null listener leaves its position
        // unset, and a null or empty list returns null.
        if (listeners != null && listeners.size() > 0) {
            List<RoutePoint> list = new ArrayList<>();
            List<WayPoint> points = route.getWayPoints();
            for (int i = 0; i < listeners.size(); i++) {
                NavListener listener = listeners.get(i);
                RoutePoint point = new RoutePoint();

                if (listener != null) {
                    point.position = listener.point;
                }
                if (points != null && points.size() == listeners.size()) {
                    point.type = points.get(i).type;
                }
                point.index = 99;
                list.add(point);
            }

            return list;
        }
        return null;
    }

    /**
     * The end marker in the overview is placed at the route's end place.
     */
    private com.didi.map.outer.model.LatLng getOverviewPoint() {
        return toLatLng(route.getEndPlace());
    }

    @Override
    protected void onRouteCalculated(NavEventListener listener) {
        // Only successful calculations reach the route; failures are dropped here.
        if (route != null && listener != null && listener.isSuccess()) {
            route.onRouteResult(listener.getResult());
        }
    }

    private boolean isAutoNavEnabled() {
        // Without a context, auto navigation counts as disabled.
        if (context != null) {
            return MapSettingManager.getInstance(context).isAutoNavEnabled();
        }
        return false;
    }

    private void startPickupTimer() {
        // Runs only when the feature is on. It counts down 10 seconds in 1-second ticks, does
        // nothing on each tick, and when it ends logs "pickup" with whether hasRoute is set at
        // that moment.
        if (DriverUtil.isPickupTimerEnabled()){
            pickupTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    TrackUtil.trackEvent("pickup", hasRoute ? "yes" : "no", orderId);
                }
            }.start();
        }
    }

    private void cancelPickupTimer() {
        // Nulling after cancel makes a second call, for example a repeated destroy, do nothing.
        if (pickupTimer != null) {
            pickupTimer.cancel();
            pickupTimer = null;
        }
    }

    @Override
    protected boolean isSettingEnabled() {
        return true;
    }

    @Override
    protected String getRouteSource() {
        return "in_service";
    }

    @Override
    protected int getDefaultMode() {
        return 3;
    }
}
