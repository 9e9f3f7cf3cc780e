// Stand-in for the DiDi navigation SDK class NavigationUtil (maker SDK, not in the tree): the
// navigation engine's switches and its route search. The engine is a device here: a search answers
// with the straight line start → pass points → end, in one traffic colour, on the main looper.
package com.didi.navi.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtil {
    private static boolean autoZoom;
    private static boolean initFlag;
    private static boolean routeFlag;
    private static boolean trafficEnabled;
    private static boolean trafficFlag;
    private static int routeSeq;
    private static int mapStyle;
    private static boolean navEnabled;
    private static boolean simulateNav;
    private static boolean smoothMove;

    public static void setAutoZoom(boolean b) { autoZoom = b; }
    public static void setInitFlag(boolean b) { initFlag = b; }
    public static void setRouteFlag(boolean b) { routeFlag = b; }
    public static void setTrafficEnabled(boolean b) { trafficEnabled = b; }
    public static void setTrafficFlag(boolean b) { trafficFlag = b; }

    public static boolean isTrafficEnabled() { return trafficEnabled; }
    public static void setMapStyle(int style) { mapStyle = style; }
    public static int getMapStyle() { return mapStyle; }
    public static void setNavEnabled(boolean b) { navEnabled = b; }
    public static boolean isNavEnabled() { return navEnabled; }
    public static void setSimulateNav(boolean b) { simulateNav = b; }
    public static void setSmoothMove(boolean b) { smoothMove = b; }

    /** Searches a route; without both ends it answers with no route and error "no_point". */
    public static void searchRoute(final LatLng start, final LatLng end, final List<LatLng> passPoints,
                                   final RouteSearchCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSearchStart();
                ArrayList<NavEventListener> routes = new ArrayList<>();
                String error = "";
                if (start == null || end == null) {
                    error = "no_point";
                } else {
                    List<LatLng> points = new ArrayList<>();
                    points.add(start);
                    if (passPoints != null) {
                        for (LatLng p : passPoints) {
                            if (p != null) points.add(p);
                        }
                    }
                    points.add(end);
                    NavEventListener route = new NavEventListener("route_" + (++routeSeq), points,
                            new int[]{0}, new int[]{0});
                    // (navtrip) the pass points are the route's way points, at their route point index
                    if (points.size() > 2) {
                        List<NavListener> ways = new ArrayList<>();
                        for (int i = 1; i < points.size() - 1; i++) {
                            NavListener w = new NavListener();
                            w.index = i;
                            w.point = points.get(i);
                            ways.add(w);
                        }
                        route.setWayPoints(ways);
                    }
                    routes.add(route);
                }
                callback.onRouteResult(routes, error);
                callback.onSearchFinish();
            }
        });
    }
}
