package com.didi.nav.sdk.host;

public class NavContext {
    public Object addTripOrderView(com.didi.nav.sdk.driver.widget.TripOrderView p0) { return null; }
    public Object getBottomView() { return null; }
    public android.view.ViewGroup getDependenciesView() { return null; }
    public android.content.Context getMapContext() { return null; }
    public com.didi.map.outer.map.MapView getMapView() { return null; }
    public Object getMsgView() { return null; }
    public java.util.List getPassengerInfoList() { return null; }
    public Object getPassengerInfoView() { return null; }
    public Object getTitleView() { return null; }
    public com.didi.navi.outer.navigation.TrafficForPushListener getTrafficForPushListener() { return null; }
    public Object getWidgetViewOptions() { return null; }
    public Object release() { return null; }
}
