package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavigationUtil;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;
import com.didi.navi.outer.route.RouteParam.PassPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航引擎的适配层：按场景发起路线搜索，把结果交回调用方。销毁后不再回调。
 */
public class NavigationAdapter {

    /** 路线计算的场景 */
    public enum SearchNavigationRouteScene {
        CALC_TYPE_DRAW_LINE,
        CALC_TYPE_DRAW_NAV
    }

    /** 导航视图模式 */
    public enum ViewMode {
        LIGHT,
        FULL_2D,
        FULL_2D_SECOND,
        FULL_3D,
        FULL_3D_NORTH
    }

    private Context context;
    private MapController map;
    private RouteListener.RouteParams params;
    private boolean destroyed;
    private SearchNavigationRouteScene lastScene;

    public NavigationAdapter(Context context, MapController map, RouteListener.RouteParams params) {
        this.context = context;
        this.map = map;
        this.params = params;
    }

    public RouteListener.RouteParams getParams() {
        return params;
    }

    public SearchNavigationRouteScene getLastScene() {
        return lastScene;
    }

    public void searchRoute(LatLng origin, LatLng destination, List<PassPoint> points,
                            SearchNavigationRouteScene scene, final RouteSearchCallback callback) {
        if (destroyed) {
            return;
        }
        lastScene = scene;
        List<LatLng> pass = new ArrayList<>();
        if (points != null) {
            for (PassPoint p : points) {
                if (p != null && p.point != null) {
                    pass.add(p.point);
                }
            }
        }
        NavigationUtil.searchRoute(origin, destination, pass, new RouteSearchCallback() {
            @Override
            public void onSearchStart() {
                if (!destroyed && callback != null) callback.onSearchStart();
            }

            @Override
            public void onRouteResult(ArrayList<NavEventListener> routes, String errorCode) {
                if (!destroyed && callback != null) callback.onRouteResult(routes, errorCode);
            }

            @Override
            public void onSearchFinish() {
                if (!destroyed && callback != null) callback.onSearchFinish();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        map = null;
        context = null;
    }
}
