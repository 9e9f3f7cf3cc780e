package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * 路况条的开关状态。
 */
public class RoadConditionView {
    private boolean on;

    public void switchOn() {
        on = true;
    }

    public void switchOff() {
        on = false;
    }

    public boolean isOn() {
        return on;
    }

    // 路况条（rollbar）：当前路线的点和路况；大图、语音助手、精彩看点遮挡时收起。
    private String routeId;
    private java.util.List<com.didi.map.outer.model.LatLng> routePoints = new java.util.ArrayList<>();
    private com.didi.navi.outer.navigation.NavigationTrafficResult trafficResult;
    private boolean rollbarVisible = true;
    private boolean frontEnd;
    private boolean operating;
    private boolean bigMode;
    private boolean voiceAssistMode;
    private boolean mjoShown;

    public void setRoutePoints(String routeId, java.util.List<com.didi.map.outer.model.LatLng> points) {
        this.routeId = routeId;
        routePoints = points == null ? new java.util.ArrayList<com.didi.map.outer.model.LatLng>() : new java.util.ArrayList<>(points);
    }

    public void setTrafficResult(com.didi.navi.outer.navigation.NavigationTrafficResult result) {
        trafficResult = result;
    }

    public String getRouteId() {
        return routeId;
    }

    public java.util.List<com.didi.map.outer.model.LatLng> getRoutePoints() {
        return routePoints;
    }

    public void showRollbar() {
        rollbarVisible = true;
    }

    public void hideRollbar() {
        rollbarVisible = false;
    }

    /** Back to shown unless something still covers it. */
    public void resetRollbar() {
        rollbarVisible = !bigMode && !voiceAssistMode && !mjoShown;
    }

    public boolean isRollbarVisible() {
        return rollbarVisible;
    }

    public void onFullView() {
        resetRollbar();
    }

    public void onClose() {
        routeId = null;
        routePoints.clear();
        trafficResult = null;
        rollbarVisible = false;
    }

    public void setOperationStatus(boolean operating) {
        this.operating = operating;
    }

    public void setBigMode(boolean bigMode) {
        this.bigMode = bigMode;
        resetRollbar();
    }

    public void setVoiceAssistMode(boolean voiceAssistMode) {
        this.voiceAssistMode = voiceAssistMode;
        resetRollbar();
    }

    public void onMjoShown() {
        mjoShown = true;
        resetRollbar();
    }

    public void onMjoHidden() {
        mjoShown = false;
        resetRollbar();
    }

    /** Whether the bar shows the part of the route ahead (true) or the whole route. */
    public void setFrontEnd(boolean frontEnd) {
        this.frontEnd = frontEnd;
    }

    public void refresh() {
        resetRollbar();
    }
}
