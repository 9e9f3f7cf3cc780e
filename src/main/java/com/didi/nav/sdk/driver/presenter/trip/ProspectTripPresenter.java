/*
 * Drives the in-trip navigation page of a carpool order by supplying the trip-specific hooks that
 * BaseOrderPresenter calls. attach() stores the route as the trip state, and the hooks below read
 * it afterwards, so calls such as getEndPoint, isSettingEnabled or showMessage need attach()
 * first. Navigation messages from the navigation presenter are rewritten and passed to the trip
 * state. The EventBus handlers react to message-view, open-navigation and destination-change
 * events on the main thread. Entering full navigation goes through setNavigationAuto and
 * changeToFullNav, and either can stop early because of the trip state, an external navigation
 * app, the map settings or an interception check.
 */
package com.didi.nav.sdk.driver.presenter.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.NavConfig;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.data.model.OpenNavEvent;
import com.didi.nav.sdk.driver.data.model.RouteCarrier;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.NavAppSelector;
import com.didi.nav.sdk.driver.utils.RouteUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.n;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProspectTripPresenter extends BaseOrderPresenter {

    /**
     * Trip state cast from the RouteBase given to attach(); null until then.
     */
    private n tripState;

    /**
     * Same object as the TripView given to the constructor, cast so controller methods can be
     * called; any other view type throws ClassCastException there.
     */
    private ProspectTripController view;

    /**
     * Created lazily by createRouteCalculator and reused on later calls.
     */
    private ProspectTripHost hostPresenter;

    public ProspectTripPresenter(TripContract.TripView view, String orderId, int pageType) {
        super(view, orderId, pageType);
        this.view = (ProspectTripController) view;
    }

    @Override
    protected void onZoomLevelChanged(int mapLevel) {

    }

    @Override
    protected void onMapCenterChanged(GeoPoint mapCenter) {

    }

    @Override
    public void attach(RouteBase routeBase) {
        this.tripState = (n) routeBase;
        naviType = this.tripState.g().name;
        // getWayPoints() in this class returns null, so the flag passed here is true.
        this.view.onOperationChanged(getWayPoints() == null);
        super.attach(routeBase);
        // Tracking is tagged "pickup" when b() returns 0 and "trip" for any other value.
        TrackUtil.startTrack(orderId, (tripState.b() == 0) ? "pickup" : "trip");
        LogHelper.log("ProspectTripBusinessPresenter", "onStart()");
    }

    @Override
    protected TripContract.TripRouteCalculator createRouteCalculator() {
        if (this.hostPresenter == null) {
            this.hostPresenter = new ProspectTripHost(this.navigationPresenter.getRouteView());
        }
        return this.hostPresenter;
    }

    /**
     * 设置是否自动进入导航
     *
     * @param isAuto
     */
    @Override
    protected void setNavigationAuto(boolean isAuto) {
        // When b() returns 0, nothing is opened, neither the external selector nor full
        // navigation.
        if (this.tripState.b() == 0) {
            return;
        }
        // With no navigation type and external navigation chosen, the app selector is shown in
        // place of in-app navigation, whatever isAuto is.
        if (isEmptyNavType() && DriverUtil.isExternalNav()) {
            NavAppSelector.show(context, orderId, true, true);
        } else {
            if (isAuto) {
                // Full navigation starts automatically only if isAutoNavAllowed() is true;
                // otherwise the presenter stays in light view.
                if (isAutoNavAllowed()) {
                    changeToFullNav(true);
                }
            } else {
                changeToFullNav(false);
            }
        }
    }

    private boolean isAutoNavAllowed() {
        // All three checks must pass: a context, map type 101 from the map settings and auto
        // navigation enabled there; any false check keeps the light view.
        return (context != null && com.didi.map.setting.sdk.MapSettingManager.getInstance(context).getMapType() == 101
                && com.didi.map.setting.sdk.MapSettingManager.getInstance(context).isAutoNavEnabled());
    }

    @Override
    protected int getNavMode() {
        return NavSource.CAR_POOL_NAV.getValue();
    }

    @Override
    protected LatLng getStartPoint() {
        // The start is the device's current position, not a point taken from the trip state.
        return DisplayUtil.getCurrentLatLng(context);
    }

    @Override
    protected LatLng getEndPoint() {
        return toLatLng(tripState.g());
    }

    @Override
    protected NaviPoi getEndPoi() {
        return toNaviPoi(tripState.g());
    }

    @Override
    protected PlaceInfo getDestinationInfo() {
        return toPlaceInfo(tripState.g());
    }

    @Override
    protected void initViews() {
        // Light-view setup: auto zoom off, the navigation view fully transparent and the index
        // flag on.
        com.didi.navi.outer.navigation.NavigationUtil.setAutoZoom(false);
        navigationPresenter.setAlpha(0);
        navigationPresenter.setIndexFlag(true);
        navigationPresenter.setNavInfoListener(new NavViewContract.Presenter.NavInfoListener() {
            @Override
            public void onNavInfo(NavMessage navMessage) {
                com.didi.common.navigation.data.n navData = new com.didi.common.navigation.data.n();
                navData.a = navMessage.getId();
                navData.b = navMessage.getText();
                navData.c = navMessage.getTitle();
                navData.d = navMessage.getExtra();
                String replace = context.getResources().getString(R.string.map_router_carpool_passpoint);
                String placeName = context.getResources().getString(R.string.map_router_carpool_dest);
                // Every occurrence of the passpoint string in the message text is swapped for the
                // destination string before the message is passed on.
                navData.b = navData.b.replace(replace, placeName);
                // While the navigation view is visible every message is passed on; otherwise only
                // messages of type 1 reach the trip state.
                if (navigationPresenter.isVisibleNow()) {
                    tripState.a(navData);
                } else {
                    if (navMessage.getType() == 1) {
                        tripState.a(navData);
                    }
                }
            }
        });
    }

    @Override
    protected void changeToFullNav(boolean voiceMode) {
        // Does nothing before attach() or when RouteUtil intercepts navigation for the
        // destination's position and type.
        if (this.tripState == null) {
            return;
        }
        if (RouteUtil.isNavIntercepted(context, tripState.g().position, tripState.g().naviType)) {
            return;
        }
        // An arrival adds a tracking event before the switch.
        if (isArrived) {
            TrackUtil.trackEvent(context, this.orderId, "2");
        }
        super.changeToFullNav(voiceMode);
        // The trip state is told through c() only after the base switch has run.
        this.tripState.c();

    }

    @Override
    protected void changeToLightView() {
        super.changeToLightView();
    }

    @Override
    protected boolean isSettingEnabled() {
        // Settings are offered only when b() returns 2.
        return this.tripState.b() == 2;
    }

    @Override
    protected void onRouteCalculated(com.didi.navi.outer.navigation.NavEventListener eventListener) {

    }

    @Override
    protected void showTrafficInfo(List<com.didi.navi.outer.navigation.NavListener> hasItems) {
        if (NavConfig.isSecondaryFlagEnabled()) {
            navigationPresenter.setSecondaryFlag(true);
        } else {
            navigationPresenter.setSecondaryFlag(false);
        }
        com.didi.navi.outer.navigation.NavigationUtil.setTrafficEnabled(true);
        navigationPresenter.setStartFlag(false);
        com.didi.navi.outer.navigation.NavigationUtil.setSimulateNav(false);
        if (hasItems != null && hasItems.size() > 0) {
            // Only the first item sets the navigation status. An empty or null list, or a null
            // first item, gives status -1.
            com.didi.navi.outer.navigation.NavListener navListener = hasItems.get(0);
            if (navListener != null) {
                navigationPresenter.setNavStatus(navListener.index);
            } else {
                navigationPresenter.setNavStatus(-1);
            }
        } else {
            navigationPresenter.setNavStatus(-1);
        }
    }

    @Override
    protected void showMessage(NavMessage navMessage) {
        tripState.a(toRouteOptions(navMessage));
    }

    @Override
    protected void refreshView() {
        // The log calls viewModeCode the top margin; it and bottomPadding go to setPadding after a
        // fixed side space of 100 on the first two sides.
        LogHelper.log("ProspectTripBusinessPresenter", "zoomToBestView topMargin:" + viewModeCode + " bottomMargin:" + bottomPadding);
        if (navigationPresenter != null) {
            int sideSpace = 100;
            List elements = new ArrayList<>();
            if (markerOverlay != null) {
                elements.add(markerOverlay.getMarker());
            }
            navigationPresenter.setPadding(sideSpace, sideSpace, viewModeCode, bottomPadding);
            navigationPresenter.setRouteOverview(null, null, -1);
        }
    }

    @Override
    protected List<com.didi.navi.outer.route.RouteParam.PassPoint> getWayPoints() {
        // No way points on this page, which is also why attach() reports the operation as free.
        return null;
    }

    /**
     * 地图拖动,停止自动缩放定时器
     *
     * @param isOperating
     */
    @Override
    protected void setMapInteracting(boolean isOperating) {
        // A drag lights the view with state 2 and pauses auto zoom. Release resumes auto zoom but
        // restores light state 1 only if autoZoomPaused is false then, and this method only ever
        // sets that flag to true.
        if (isOperating) {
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
    protected void setNavigationFinished(boolean isFinished) {
        // Acts only once a trip state is attached.
        if (this.tripState != null) {
            this.tripState.d();
        }
    }

    @Override
    protected String getRouteSource() {
        // Example: before attach the source is "unknown"; b() of 1 gives "wait_service", and any
        // other value, including 0, gives "in_service".
        String result = "unknown";
        if (this.tripState != null) {
            if (this.tripState.b() == 1) {
                result = "wait_service";
            } else {
                result = "in_service";
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        // The navigation view is shown again before the base teardown, and tracking stops after
        // it.
        navigationPresenter.show();
        super.destroy();
        TrackUtil.stopTrack();
        LogHelper.log("ProspectTripBusinessPresenter", "onStop()");
    }

    @Override
    public void onBottomMarginChanged(int pixels) {
        super.onBottomMarginChanged(pixels);
        // Re-pads the map straight after the base class has handled the new margin.
        refreshView();
    }

    @Override
    protected void showRouteOverview(LatLng endPoint, List<com.didi.navi.outer.navigation.NavListener> result) {
        if (markerOverlay != null) {
            // Only the end point is used, set as the center marker with the value 98.
            markerOverlay.setCenterMarker(endPoint, 98);
        }
    }

    /**
     * 消息显示事件
     *
     * @param msgViewEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        // A null event or a hide event resets the light view, not just the message view.
        if (msgViewEvent != null && msgViewEvent.isShow()) {
            view.showMsgView();
        } else {
            view.resetLightView();
        }
    }

    /**
     * @param openNavEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent openNavEvent) {
        // Ignored until a context exists; the event's auto flag then goes through the same checks
        // as setNavigationAuto.
        if (context != null && openNavEvent != null) {
            setNavigationAuto(openNavEvent.isAutoNav());
        }
    }

    /**
     * 重新设置导航目的地
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDestinationEvent(RouteCarrier carrier) {
        if (carrier != null && carrier.getRoute() != null) {
            PlaceInfo mDestination = carrier.getRoute();
            if (mDestination != null && mDestination.getPosition() != null) {
                // 更改顶栏的Title and Subtitle
                view.setLightTitle(mDestination.getName());
                view.setLightSubtitle(context.getResources().getString(R.string.nav_wait_normal_route));
                // 进到目的地的路线规划
                navigationPresenter.modifyDestination(getStartPoint(), mDestination.getPosition(), routeCallback);
            }
            // Tracking restarts as "trip" whenever the carrier has a route, even when that route
            // has no position and no replanning happens.
            TrackUtil.startTrack(orderId, "trip");
        }
    }
}
