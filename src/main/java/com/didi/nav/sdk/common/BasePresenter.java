package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.navi.outer.navigation.TrafficForPushListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Base of the order-stage navigation presenters: keeps the context and the route (T) the map
 * router attaches, and receives the router's route selection and the driver's locations.
 */
public abstract class BasePresenter<T> {
    protected Context context;
    protected T route;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /** The router hands the presenter its route; onAttach follows. */
    public void attach(T route) {
        this.route = route;
        onAttach(route);
    }

    public void onAttach(T route) {
    }

    public void onRouteSelected(TrafficForPushListener listener) {
    }

    public void onLocationChanged(DIDILocation location) {
    }

    public void destroy() {
        release();
    }

    public void release() {
        route = null;
    }
}
