package com.didi.nav.sdk.driver;

public class DriverNavPresenter {
    public Object attachTo(android.view.ViewGroup p0) { return null; }
    public Object attachWithView(android.view.ViewGroup p0, com.didi.nav.sdk.common.navigation.NavView p1) { return null; }
    public Object enterNavigation() { return null; }
    public int getEda(int p0) { return 0; }
    public int getEta(int p0) { return 0; }
    public Object getMatchedRouteInfo() { return null; }
    public java.util.List getRoutePoints() { return null; }
    public com.didi.nav.sdk.common.navigation.Presenter.RouteListener getRouteView() { return null; }
    public Object getTitle() { return null; }
    public Object isNavigating() { return null; }
    public Object isOffsetValid(int p0) { return null; }
    public boolean isRouteValid(com.didi.navi.outer.navigation.o p0) { return false; }
    public boolean isVisibleNow() { return false; }
    public Object setAlpha(int p0) { return null; }
    public Object setBackClickListener(Object p0) { return null; }
    public Object setClickListener(Object p0) { return null; }
    public Object setFlag(boolean p0) { return null; }
    public Object setFlags(boolean p0, boolean p1) { return null; }
    public Object setHeight(int p0) { return null; }
    public Object setHeightFlag(boolean p0) { return null; }
    public Object setIndex(int p0) { return null; }
    public Object setIndexFlag(boolean p0) { return null; }
    public Object setLocation(com.didi.map.outer.model.LatLng p0) { return null; }
    public Object setLocationListener(Object p0) { return null; }
    public Object setModeListener(Object p0) { return null; }
    public Object setNavInfoListener(Object p0) { return null; }
    public Object setNavStatus(int p0) { return null; }
    public Object setNavStatusListener(Object p0) { return null; }
    public Object setOffset(int p0) { return null; }
    public Object setOffsetFlag(boolean p0) { return null; }
    public Object setPadding(int p0, int p1, int p2, int p3) { return null; }
    public Object setRoadEventListener(Object p0) { return null; }
    public Object setRouteList(Object p0) { return null; }
    public Object setRouteList(java.util.List p0) { return null; }
    public Object setRouteOverview(Object p0, Object p1, int p2) { return null; }
    public Object setRouteOverview(java.util.List p0, Object p1, int p2) { return null; }
    public Object setSecondaryFlag(boolean p0) { return null; }
    public Object setSecondaryText(String p0) { return null; }
    public Object setSpeedListener(Object p0) { return null; }
    public Object setStartFlag(boolean p0) { return null; }
    public Object setTrafficPushListener(com.didichuxing.map.maprouter.sdk.base.z p0) { return null; }
    public Object setViewState(int p0) { return null; }
    public Object setVisibilityListener(Object p0) { return null; }
    public Object setWidth(int p0) { return null; }
    public Object show() { return null; }
    public Object updateLocation(com.didichuxing.bigdata.dp.locsdk.DIDILocation p0) { return null; }
}
