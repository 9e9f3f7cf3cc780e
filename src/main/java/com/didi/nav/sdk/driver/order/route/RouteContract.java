/*
 * Declares three roles for the route page: a calculator that reports a route for start, end and
 * pass points to a listener; a listener for route and mode switches; and a host view built on
 * BaseView.
 */
package com.didi.nav.sdk.driver.order.route;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.driver.BaseView;

import java.util.List;

public interface RouteContract {
    interface RouteCalculator{
        void calculate(LatLng origin, LatLng destination,List<com.didi.navi.outer.route.RouteParam.PassPoint> points, RouteListener.RouteEventListener listener);
    }

    interface RouteViewListener {
        void onSwitchRoute(int driverType);

        void onSwitchMode(int orderType);

    }

    interface  RouteHost<T> extends  BaseView<T>{
    }
}
