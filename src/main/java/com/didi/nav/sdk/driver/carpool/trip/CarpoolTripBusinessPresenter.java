/*
 * Drives the in-trip carpool navigation page around a WayPointRoute. attach stores the route,
 * takes the navigation type from the first way point or else from the destination, and tags the
 * source page by order stage before the base presenter starts. The route's way points become
 * PassPoints, both for route calculation and for the navigation presenter's route list. Navigation
 * messages are converted to NaviInfo and pushed back into the route object instead of a view. The
 * way point list, the zoomAllShown flag and the base class's auto-zoom state let zoomTo,
 * showRouteOverview and setMapInteracting frame the map together, while main-thread EventBus
 * handlers toggle the message view or start navigation.
 */
package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.common.navigation.data.NaviInfo;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MapModel;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.NavConfig;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.model.PlaceInfo;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.data.model.OpenNavEvent;
import com.didi.nav.sdk.driver.order.trip.BaseOrderPresenter;
import com.didi.nav.sdk.driver.order.trip.TripContract;
import com.didi.nav.sdk.driver.utils.DriverUtil;
import com.didi.nav.sdk.driver.utils.NavLauncher;
import com.didi.nav.sdk.driver.utils.RouteUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavListener;
import com.didi.navi.outer.navigation.NavigationUtil;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.WayPointInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPointRoute;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarpoolTripBusinessPresenter extends BaseOrderPresenter {

    /**
     * Created on the first createRouteCalculator call and reused after that; setNavigationFinished
     * reports finish to the route only once it exists.
     */
    private CarpoolTripBase tripBase;
    /**
     * Assigned in attach; most overrides dereference it without a null check, so they require
     * attach to have run.
     */
    private WayPointRoute routeResult;
    private CarpoolTripController controller;
    /**
     * Set by onOrderClick when mode 1 (whole route) was chosen. The next end of map interaction
     * reads it to pick light state mode 2 instead of 1, then clears it.
     */
    private boolean zoomAllShown = false;
    /**
     * Last listener list given to showRouteOverview; getFirstWayPointIndex reads its first entry
     * when framing with zoom mode 2.
     */
    private List<NavListener> waypoints;

    public CarpoolTripBusinessPresenter(TripContract.TripView tripView, String orderId, int pageType) {
        super(tripView, orderId, pageType);
        // The trip view must be a CarpoolTripController, or this cast throws ClassCastException.
        this.controller = (CarpoolTripController) tripView;
    }

    @Override
    protected boolean isSettingEnabled() {
        return true;
    }

    @Override
    public void attach(RouteBase routeBase) {
        this.routeResult = (WayPointRoute) routeBase;
        List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
        // With no way points the destination decides the navigation type; otherwise only the first
        // way point does.
        if (wayPointList == null || wayPointList.size() <= 0) {
            this.naviType = this.routeResult.getDestination().naviType;
        } else {
            this.naviType = wayPointList.get(0).getNaviType();
        }
        // Stage 0 sets source page 1 and stage 2 sets page 2; any other stage leaves the previous
        // value.
        if (this.routeResult.getOrderStage() == 0) {
            OmegaExtParams.setSourcePage(1);
        } else if (this.routeResult.getOrderStage() == 2) {
            OmegaExtParams.setSourcePage(2);
        }
        // Must run before super.attach so the controller knows whether way points exist when the
        // trip starts.
        this.controller.setHasNoWayPoints(getWayPoints() == null);
        this.controller.setLightSubtitle(this.context.getResources().getString(R.string.nav_wait_carpool_route));
        super.attach(routeBase);
        // Only stage 0 is tracked as "pickup"; every other stage is tracked as "trip".
        TrackUtil.startTrack(this.orderId, this.routeResult.getOrderStage() == 0 ? "pickup" : "trip");
        LogHelper.log("CarpoolTripBusinessPresenter", "onStart()");
    }

    @Override
    protected TripContract.TripRouteCalculator createRouteCalculator() {
        if (this.tripBase == null) {
            this.tripBase = new CarpoolTripBase(this.navigationPresenter.getRouteView());
        }
        return this.tripBase;
    }

    /**
     * Launches the external navigator only when the navigation type is empty and external
     * navigation is enabled; in every other case it switches to built-in full navigation.
     */
    @Override
    protected void setNavigationAuto(boolean isAuto) {
        if (!isEmptyNavType() || !DriverUtil.isExternalNav()) {
            changeToFullNav(isAuto);
        } else {
            NavLauncher.launch(this.context, this.orderId, true, true);
        }
    }

    @Override
    protected void onZoomLevelChanged(int zoomLevel) {

    }

    @Override
    protected void onMapCenterChanged(GeoPoint geoPoint) {

    }

    @Override
    protected int getNavMode() {
        return NavSource.CAR_POOL_NAV.getValue();
    }

    /**
     * The start is the device's current position, not the route's start point.
     */
    @Override
    protected LatLng getStartPoint() {
        return DisplayUtil.getCurrentLatLng(this.context);
    }

    @Override
    protected LatLng getEndPoint() {
        return toLatLng(this.routeResult.getDestination());
    }

    @Override
    protected NaviPoi getEndPoi() {
        return toNaviPoi(this.routeResult.getDestination());
    }

    @Override
    protected PlaceInfo getDestinationInfo() {
        return toPlaceInfo(this.routeResult.getDestination());
    }

    /**
     * Copies only coordinates, unlike buildPassPoints. It returns null instead of an empty list,
     * and attach relies on that null to mark the trip as having no way points.
     */
    @Override
    protected List<PassPoint> getWayPoints() {
        List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
        if (wayPointList == null || wayPointList.size() <= 0) {
            return null;
        }
        ArrayList passPoints = new ArrayList();
        for (int i = 0; i < wayPointList.size(); i++) {
            PassPoint passPoint = new PassPoint();
            passPoint.point = convertLatLng(wayPointList.get(i).getPoint());
            passPoints.add(passPoint);
        }
        return passPoints;
    }

    /**
     * Builds full pass points with id, name and address, skipping null way points and way points
     * without pass point info. For example, three way points where the second has no info give two
     * pass points. If every entry is skipped, the result is null rather than an empty list.
     */
    private List<PassPoint> buildPassPoints() {
        List<PassPoint> list;
        List<WayPointInfo> wayPointList = this.routeResult.getWayPointList();
        if (wayPointList == null || wayPointList.size() <= 0) {
            list = null;
        } else {
            List<PassPoint> passPoints = new ArrayList<>();
            for (WayPointInfo wayPoint : wayPointList) {
                PassPoint passPoint = new PassPoint();
                if (!(wayPoint == null || wayPoint.getPassPointInfo() == null)) {
                    passPoint.id = wayPoint.getPassPointInfo().id;
                    passPoint.point = convertLatLng(wayPoint.getPoint());
                    passPoint.name = wayPoint.getPassPointInfo().name;
                    passPoint.address = wayPoint.getPassPointInfo().address;
                    passPoints.add(passPoint);
                }
            }
            list = passPoints;
        }
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list;
    }

    @Override
    protected void onRouteCalculated(NavEventListener navEventListener) {

    }

    @Override
    protected void initViews() {
        // Sets up the navigation presenter's flags and route list before the message listener is
        // attached.
        NavigationUtil.setInitFlag(false);
        this.navigationPresenter.setAlpha(1);
        this.navigationPresenter.setRouteList(buildPassPoints());
        this.navigationPresenter.setIndexFlag(true);
        this.navigationPresenter.setNavInfoListener(new NavViewContract.Presenter.NavInfoListener() {
            @Override
            public void onNavInfo(NavMessage navMessage) {
                NaviInfo naviInfo = new NaviInfo();
                naviInfo.id = navMessage.getId();
                naviInfo.text = navMessage.getText();
                naviInfo.priority = navMessage.getPriority();
                naviInfo.extra = navMessage.getExtra();
                // Every occurrence of the pass point wording is replaced by the destination
                // wording before the text is forwarded.
                String passPointText = CarpoolTripBusinessPresenter.this.context.getResources().getString(R.string.map_router_carpool_passpoint);
                String destinationText = CarpoolTripBusinessPresenter.this.context.getResources().getString(R.string.map_router_carpool_dest);
                naviInfo.text = naviInfo.text.replace(passPointText, destinationText);
                // While the navigation view is visible, every message reaches the route; while it
                // is hidden, only type 1 messages do.
                if (CarpoolTripBusinessPresenter.this.navigationPresenter.isVisibleNow()) {
                    CarpoolTripBusinessPresenter.this.routeResult.updateNavInfo(naviInfo);
                } else if (navMessage.getType() == 1) {
                    CarpoolTripBusinessPresenter.this.routeResult.updateNavInfo(naviInfo);
                }
            }
        });
    }

    @Override
    protected void changeToFullNav(boolean is2dFullNav) {
        // Does nothing when there is no route or RouteUtil intercepts navigation for the
        // destination's position and type: neither the base switch nor onNavStarted runs.
        if (this.routeResult != null && !RouteUtil.isNavIntercepted(this.context, this.routeResult.getDestination().position, this.routeResult.getDestination().naviType)) {
            // The "2" event is tracked only when the switch happens after arrival.
            if (this.isArrived) {
                TrackUtil.trackEvent(this.context, this.orderId, "2");
            }
            super.changeToFullNav(is2dFullNav);
            this.routeResult.onNavStarted();
            // The spoken start prompt differs for external and built-in navigation.
            String startPrompt = DriverUtil.isExternalNav() ? this.context.getResources().getString(R.string.map_router_car_pool_start_nav_out_tts) : this.context.getResources().getString(R.string.map_router_car_pool_start_nav_tts);
            showMessage(new NavMessage(startPrompt));
        }
    }

    @Override
    protected void showTrafficInfo(List<NavListener> list) {
        // The secondary flag simply mirrors NavConfig.
        if (NavConfig.isSecondaryFlagEnabled()) {
            this.navigationPresenter.setSecondaryFlag(true);
        } else {
            this.navigationPresenter.setSecondaryFlag(false);
        }
        NavigationUtil.setTrafficFlag(true);
        this.navigationPresenter.setStartFlag(false);
        NavigationUtil.setRouteFlag(false);
        // The navigation status comes from the first listener's index, or -1 when that entry is
        // null or the list is null or empty.
        if (list != null && list.size() > 0) {
            // Only the first listener's index is used. An empty list sets the status to -1.
            NavListener navListener = list.get(0);
            if (navListener != null) {
                this.navigationPresenter.setNavStatus(navListener.index);
            } else {
                this.navigationPresenter.setNavStatus(-1);
            }
        } else {
            this.navigationPresenter.setNavStatus(-1);
        }
    }

    @Override
    protected void showMessage(NavMessage navMessage) {
        // Messages go into the route object, not a view, so this needs routeResult from attach.
        this.routeResult.updateNavInfo(toNaviInfo(navMessage));
    }

    @Override
    protected void refreshView() {
        LogHelper.log("CarpoolTripBusinessPresenter", "zoomToBestView topMargin:" + this.viewModeCode + " bottomMargin:" + this.bottomPadding);
        // Refreshing always reframes with way point mode 2, not with the whole route.
        zoomTo(2);
    }

    @Override
    protected void setMapInteracting(boolean isInteracting) {
        // Starting an interaction sets light state (true, 2), pauses auto zoom and marks it
        // paused. Ending one resumes auto zoom, and the light state changes only if autoZoomPaused
        // is false once resumeAutoZoom returns.
        if (this.view != null) {
            if (isInteracting) {
                this.view.setLightState(true, 2);
                pauseAutoZoom();
                this.autoZoomPaused = true;
            } else {
                resumeAutoZoom();
                if (!this.autoZoomPaused) {
                    // After a whole-route view, the first release uses mode 2 once and clears the
                    // flag; later releases use mode 1.
                    if (this.zoomAllShown) {
                        this.view.setLightState(false, 2);
                        this.zoomAllShown = false;
                    } else {
                        this.view.setLightState(false, 1);
                    }
                }
            }
        }
    }

    /**
     * 1 shows the whole route with no markers. 2 frames the way point marker around the index from
     * getFirstWayPointIndex. Any other value does nothing.
     */
    private void zoomTo(int zoomMode) {
        if (zoomMode == 1) {
            if (this.navigationPresenter != null) {
                // Both zoom modes use the same padding values, built from viewModeCode and
                // bottomPadding.
                this.navigationPresenter.setPadding(100, 100, this.viewModeCode, this.bottomPadding);
                this.navigationPresenter.setRouteOverview(null, null, -1);
            }
            LogHelper.log("CarpoolTripBusinessPresenter", "zoomToBestView NAV_ZOOM_ALL");
        } else if (zoomMode == 2) {
            if (this.navigationPresenter != null) {
                List<MapModel> markers = new ArrayList<>();
                // Without a marker overlay the marker list stays empty, but the way point index is
                // still passed.
                if (this.markerOverlay != null) {
                    markers.add(this.markerOverlay.getWayPointMarker());
                }
                this.navigationPresenter.setPadding(100, 100, this.viewModeCode, this.bottomPadding);
                this.navigationPresenter.setRouteOverview(markers, null, getFirstWayPointIndex());
            }
            LogHelper.log("CarpoolTripBusinessPresenter", "zoomToBestView NAV_ZOOM_BACK");
        }
    }

    @Override
    protected void setNavigationFinished(boolean isFinished) {
        // The closing prompt is spoken only when navigation really finished, yet the route is told
        // it finished whenever tripBase exists, even for false.
        if (isFinished) {
            showMessage(new NavMessage(this.context.getResources().getString(R.string.nav_carpool_close_nav_tts)));
        }
        if (this.tripBase != null) {
            this.routeResult.onNavFinished();
        }
    }

    @Override
    protected void showRouteOverview(LatLng latLng, List<NavListener> list) {
        // Stored before the overlay check, so the way point index stays available even without a
        // marker overlay.
        this.waypoints = list;
        if (this.markerOverlay != null) {
            // A null or empty list shows only the center marker. Otherwise the way point markers
            // with their route ids are drawn first, then the center marker.
            if (list == null || list.size() <= 0) {
                this.markerOverlay.setCenterMarker(latLng, 98);
                return;
            }
            this.markerOverlay.showWayPoints(toLatLngs(list), 99, buildRouteIds(list.size()));
            this.markerOverlay.setCenterMarker(latLng, 98);
        }
    }

    @Override
    protected String getRouteSource() {
        if (this.routeResult != null) {
            // Stage 1 maps to "wait_service", every other stage to "in_service", and a missing
            // route to "unknown".
            return this.routeResult.getOrderStage() == 1 ? "wait_service" : "in_service";
        }
        return "unknown";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        if (this.view != null) {
            // A null event, or one that does not ask to show, resets the light view.
            if (msgViewEvent != null && msgViewEvent.isShow()) {
                this.view.showMsgView();
            } else {
                this.view.resetLightView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNavEvent(OpenNavEvent event) {
        // Starts navigation with the event's auto flag; ignored when there is no context or no
        // event.
        if (this.context != null && event != null) {
            setNavigationAuto(event.isAutoNav());
        }
    }

    @Override
    public void destroy() {
        // The navigation presenter is shown before the base class tears down, and tracking stops
        // after it.
        this.navigationPresenter.show();
        super.destroy();
        TrackUtil.stopTrack();
        LogHelper.log("CarpoolTripBusinessPresenter", "onStop()");
    }

    @Override
    public void onOrderClick(int zoomMode) {
        super.onOrderClick(zoomMode);
        // zoomAllShown becomes true only for mode 1. Modes other than 1 and 2 reach only the base
        // handler, because zoomTo ignores them.
        this.zoomAllShown = zoomMode == 1;
        zoomTo(zoomMode);
    }

    /**
     * Same field copy as the info listener in initViews, but without the wording replacement.
     */
    private NaviInfo toNaviInfo(NavMessage navMessage) {
        NaviInfo naviInfo = new NaviInfo();
        naviInfo.id = navMessage.getId();
        naviInfo.text = navMessage.getText();
        naviInfo.priority = navMessage.getPriority();
        naviInfo.extra = navMessage.getExtra();
        return naviInfo;
    }

    /**
     * Null listeners are skipped, so the result can be shorter than the input.
     */
    private List<LatLng> toLatLngs(List<NavListener> list) {
        ArrayList points = new ArrayList();
        for (NavListener navListener : list) {
            if (navListener != null) {
                points.add(navListener.point);
            }
        }
        return points;
    }

    /**
     * Returns the first listener's index, or -1 when there is no list, it is empty, or its first
     * entry is null.
     */
    private int getFirstWayPointIndex() {
        if (this.waypoints != null && this.waypoints.size() > 0) {
            NavListener navListener = this.waypoints.get(0);
            if (navListener != null) {
                LogHelper.log("CarpoolTripBusinessPresenter", ",WayPoint index:" + navListener.index);
                return navListener.index;
            }
        }
        return -1;
    }

    /**
     * Ids are matched to the route's way point list by position, with -1 for null entries and all
     * zeros when there is no route. For example, a count of 2 with a null second entry gives
     * [first id, -1]. The way point list must hold at least count entries, or get throws.
     */
    private int[] buildRouteIds(int count) {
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
