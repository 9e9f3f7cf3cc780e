// Stand-in for the DiDi navigation SDK class RouteSearchCallback (maker SDK, not in the tree).
package com.didi.navi.outer.navigation.search;

import com.didi.navi.outer.navigation.NavEventListener;

import java.util.ArrayList;

public interface RouteSearchCallback {
    void onSearchStart();

    void onRouteResult(ArrayList<NavEventListener> routes, String errorCode);

    void onSearchFinish();
}
