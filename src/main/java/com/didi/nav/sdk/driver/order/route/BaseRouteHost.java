/*
 * Serves a route page's context and map view from the NavContext given at construction. It stores
 * the listener registered through setListener in a protected field, so subclasses can pass view
 * events on to it.
 */
package com.didi.nav.sdk.driver.order.route;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.host.NavContext;

/**
 * 需要传入context,mapView 两个字段界面控制类，并且实现RouteHost
 */
public abstract class BaseRouteHost<T> implements RouteContract.RouteHost<RouteContract.RouteViewListener> {
    protected RouteContract.RouteViewListener listener;
    private NavContext mapHost;

    public BaseRouteHost(NavContext navContext) {
        mapHost = navContext;
    }

    @Override
    public Context getContext() {
        return mapHost.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return mapHost.getMapView();
    }

    @Override
    public void setListener(RouteContract.RouteViewListener listener) {
        this.listener = listener;
    }
}
