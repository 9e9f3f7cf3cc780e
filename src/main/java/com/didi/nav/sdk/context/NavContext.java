package com.didi.nav.sdk.context;

public class NavContext {
    public Object addWidget(com.didi.nav.sdk.driver.widget.WaitWidget p0) { return null; }
    public Object getBottomView() { return null; }
    public Object getMapContext() { return null; }
    public Object getMsgView() { return null; }
    public java.util.List getPassengerInfoList() { return null; }
    public Object getPassengerInfoView() { return null; }
    public Object getTitleView() { return null; }
    public com.didichuxing.map.maprouter.sdk.base.aa getWidgetViewOptions() { return null; }
    public Object release() { return null; }
}
