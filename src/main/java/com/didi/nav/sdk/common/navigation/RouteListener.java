/*
 * Declares route-request callbacks. onRouteRequested takes start and end points, a list of pass
 * points and a RouteEventListener that answers with a cancel, a selected route or an error
 * message. RouteCallback offers start, message and routes-ready callbacks, and RouteParams bundles
 * request settings.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.navigation.NavEventListener;

import java.util.List;

public interface RouteListener {
    void onRouteRequested(NaviPoi from, NaviPoi to, List<com.didi.navi.outer.route.RouteParam.PassPoint> passPoints, RouteEventListener callback);

    interface RouteCallback {
        void onStart();

        void onMessage(String data);

        void onRoutesReady(List<NavEventListener> routers);
    }

    interface RouteEventListener {
        void onCancel();

        void onRouteSelected(NavEventListener router);

        void onError(String message);
    }

    /**
     * Most fields are final and fixed by the constructor; extra and flag stay writable afterwards.
     */
    class RouteParams {
        public final boolean enabled;
        public final String origin;
        public final String destination;
        public final int type;
        public final String label;
        public final String tag;
        public String extra;
        public final int priority;
        public final int count;
        public boolean flag;


        /**
         * Copies each argument into the field of the same name, with no checks on null or range.
         */
        public RouteParams(boolean enabled, String origin, String destination, int type, String label, String tag, String extra, int priority, int count, boolean flag) {
            this.enabled = enabled;
            this.origin = origin;
            this.destination = destination;
            this.type = type;
            this.label = label;
            this.tag = tag;
            this.extra = extra;
            this.priority = priority;
            this.count = count;
            this.flag = flag;
        }
    }
}
