/*
 * Route callback pair: onRequest with no data, then onRoutesResult with route handles and a
 * message.
 */
package com.didi.map.navigation.callback;

import com.didi.navi.outer.navigation.NavEventListener;

import java.util.ArrayList;

public interface RouteCallback {
    void onRequest();

    void onRoutesResult(ArrayList<NavEventListener> routes, String message);
}
