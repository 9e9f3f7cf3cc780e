package com.didi.nav.sdk.common;

public class BasePresenter {
    public Object DIDILocation;
    public Object LocationClient;
    public Object context;
    public Object g;
    public Object routeHost;
    public Object topPadding;
    public Object attach(com.didichuxing.map.maprouter.sdk.base.j p0) { return null; }
    public Object destroy() { return null; }
    public Object onAttach(com.didichuxing.map.maprouter.sdk.base.RouteBase p0) { return null; }
    public Object onLocationChanged(com.didichuxing.bigdata.dp.locsdk.DIDILocation p0) { return null; }
    public Object onRouteSelected(com.didi.navi.outer.navigation.z p0) { return null; }
    public Object release() { return null; }
    public Object toNaviInfo(com.didi.nav.sdk.common.model.NavMessage p0) { return null; }
    public Object wayPointToLatLng(Object p0) { return null; }
}
