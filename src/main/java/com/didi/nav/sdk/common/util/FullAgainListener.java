package com.didi.nav.sdk.common.util;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 再次进入全览时的回调，带着全览要用的地图、路线点、终点和面板高度；dismiss 后收起全览入口。
 */
public abstract class FullAgainListener {
    private MapController mapView;
    private com.didi.map.outer.map.g projection;
    private int panelHeight;
    private List<LatLng> routePoints = new ArrayList<>();
    private LatLng endPoint;
    private boolean showing = true;

    public abstract void onFullAgain();

    public abstract void onCancel();

    public void setMapView(MapController mapView) {
        this.mapView = mapView;
    }

    public void setProjection(com.didi.map.outer.map.g projection) {
        this.projection = projection;
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }

    public void destroy() {
        dismiss();
        mapView = null;
        projection = null;
        routePoints.clear();
    }
}
