package com.didi.nav.sdk.session;

public class NavContext {
    public Object addWidget(com.didi.nav.sdk.driver.widget.WaitWidget p0) { return null; }
    public Object getBottomView() { return null; }
    public android.content.Context getMapContext() { return null; }
    public com.didi.map.outer.map.MapView getMapView() { return null; }
    public Object getMsgView() { return null; }
    public java.util.List getPassengerInfoList() { return null; }
    public Object getPassengerInfoView() { return null; }
    public Object getTitleView() { return null; }
    public com.didichuxing.map.maprouter.sdk.base.aa getWidgetViewOptions() { return null; }
    public Object onNavStop() { return null; }
}
