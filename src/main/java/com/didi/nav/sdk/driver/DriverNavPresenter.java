package com.didi.nav.sdk.driver;

import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;

/**
 * Driver navigation presenter used by the order trip pages: it holds the current route, the light /
 * full navigation mode and the listeners of the page, and hands route, location and camera work on
 * to the navigation engine and the map.
 */
public interface DriverNavPresenter {

    /**
     * Hands a calculated route to the engine; false when the route cannot be navigated (fewer than
     * two points).
     */
    boolean isRouteValid(NavEventListener route);

    /**
     * True while the full navigation panel is shown.
     */
    boolean isVisibleNow();

    /**
     * 1 redraws the route and resets the camera, 2 only refreshes the route line.
     */
    void setWidth(int refreshMode);

    void setViewMode(NavigationAdapter.ViewMode viewMode);

    /**
     * Map style from the map settings.
     */
    void setHeight(int mapStyle);

    /**
     * Shows the route error of the given type; false when the type is not a known error.
     */
    boolean isOffsetValid(int errorType);

    /**
     * The page came to the front (true) or went to the back (false).
     */
    void setFlag(boolean foreground);

    /**
     * 1 screen on, 2 screen off.
     */
    void setViewState(int screenState);

    void setLocationListener(NavViewContract.Presenter.LocationListener listener);

    void setClickListener(View.OnClickListener listener);

    void setBackClickListener(View.OnClickListener listener);

    /**
     * Id of the route being navigated, "" before the first route.
     */
    String getTitle();

    boolean isNavigating();

    void setVisibilityListener(NavViewContract.Presenter.VisibilityListener listener);

    void setModeListener(NavViewContract.Presenter.ModeSwitchListener listener);

    void setSpeedListener(NavViewContract.Presenter.BooleanCallback listener);

    void setNavStatusListener(NavViewContract.Presenter.IntListener listener);

    /**
     * Index of the way point navigated to; 0 is the first.
     */
    void setIndex(int index);

    /**
     * Order id the navigation belongs to.
     */
    void setSecondaryText(String orderId);

    void setRoadEventListener(NavViewContract.Presenter.RoadEventListener listener);

    void setRouteListener(NavViewContract.Presenter.RouteChangeListener listener);

    /**
     * Whether the route overview and the compass are shown.
     */
    void setFlags(boolean overview, boolean compass);

    void attachTo(ViewGroup parent);

    void attachWithView(ViewGroup parent, NavViewContract.NavView view);

    /**
     * Whether the day/night style follows the map style.
     */
    void setHeightFlag(boolean followStyle);

    /**
     * Bottom padding of the map in px, kept free of the camera's target.
     */
    void setOffset(int bottomPadding);

    void enterNavigation();

    void setTrafficPushListener(com.didi.navi.outer.navigation.TrafficForPushListener listener);

    /**
     * Whether the map is visible on the host page.
     */
    void setOffsetFlag(boolean mapVisible);

    /**
     * Traffic data pushed for the route.
     */
    void setRouteList(Object trafficData);

    void updateLocation(DIDILocation location);

    /**
     * Where the last location matched onto the route; null without a route or a location.
     */
    com.didi.navi.core.model.a_2 getMatchedRouteInfo();

    List<LatLng> getRoutePoints();

    /**
     * Seconds left to the way point at index, or to the destination for -1.
     */
    int getEta(int index);

    /**
     * Metres left to the way point at index, or to the destination for -1.
     */
    int getEda(int index);

    /**
     * Route search of the navigation: the stages' route calculators hand their requests to it.
     */
    com.didi.nav.sdk.common.navigation.RouteListener getRouteView();

    /**
     * Navigation scene as the stage gives it: 1 carpool, 0 other orders.
     */
    void setAlpha(int scene);

    /**
     * Whether the route runs through way points, navigated one after the other.
     */
    void setIndexFlag(boolean wayPoints);

    void setNavInfoListener(NavViewContract.Presenter.NavInfoListener listener);

    /**
     * Whether the second guidance line (the next turn after this one) is shown.
     */
    void setSecondaryFlag(boolean shown);

    /**
     * Whether the start marker of the route is shown.
     */
    void setStartFlag(boolean shown);

    /**
     * Index of the way point the driver is heading to, -1 for the destination.
     */
    void setNavStatus(int wayPointIndex);

    /**
     * Padding in px kept around an overview: left, right, top, bottom.
     */
    void setPadding(int left, int right, int top, int bottom);

    /**
     * Moves the camera over the rest of the route, the given markers and points; an index other
     * than -1 ends the route part at that way point.
     */
    void setRouteOverview(List<? extends com.didi.map.outer.model.MapModel> markers, List<LatLng> points, int wayPointIndex);

    /**
     * Shows the route line again (after the page hid the navigation).
     */
    void show();

    void setShownListener(NavViewContract.Presenter.BooleanListener listener);

    void setLocation(LatLng latLng);

    boolean isSecondaryShown();

    void modifyDestination(LatLng from, LatLng to, com.didi.nav.sdk.common.navigation.RouteListener.RouteEventListener listener);

    void setText(String routeData);

    void setRouteListener(com.didi.nav.sdk.common.navigation.RouteListener.RouteEventListener listener);

    void setArrivalListener(NavViewContract.Presenter.ArrivalListener listener);
}
