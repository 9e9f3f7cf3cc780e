/*
 * Route lifecycle callbacks: start and end signals, found routes with a message (optionally with a
 * flag), a selected route index, and a clear signal.
 */
package com.didi.map.navigation.callback;

import com.didi.navi.outer.navigation.NavEventListener;

import java.util.ArrayList;

public interface RouteListener {
    void onRouteStart();

    void onRoutesFound(ArrayList<NavEventListener> routes, String message);

    void onRoutesFoundWithFlag(ArrayList<NavEventListener> routes, String message, boolean flag);

    void onRouteIndex(int index);

    void onRouteClear();

    void onRouteEnd();
}
