/*
 * Turns a route request into a navigation route search in the line-drawing scene. Only the first
 * returned route is passed to the caller's listener, or an error if no usable route comes back.
 * The adapter given at construction runs the search; the search's start and finish events are
 * ignored.
 */
package com.didi.nav.sdk.driver.order.route;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;

import java.util.ArrayList;
import java.util.List;

public class NavRouteCalculator implements RouteContract.RouteCalculator{

    private  NavigationAdapter adapter;

    public NavRouteCalculator(NavigationAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void calculate(LatLng origin, LatLng destination, List<com.didi.navi.outer.route.RouteParam.PassPoint> points, RouteListener.RouteEventListener listener) {
        adapter.searchRoute(origin,destination,points, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_LINE,new RouteSearchCallback(){

            @Override
            public void onRouteResult(ArrayList<NavEventListener> list, String errorCode) {
                // A null or empty list, or a null first entry, counts as failure and passes the
                // search's error code on.
                if (null == list || list.size() <= 0 || null == list.get(0)) {
                    listener.onError(errorCode);
                } else {
                    NavEventListener navEventListener = list.get(0);
                    listener.onRouteSelected(navEventListener);
                }
            }

            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchFinish() {
            }
        });
    }
}
