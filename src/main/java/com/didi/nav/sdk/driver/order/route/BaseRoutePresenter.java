/*
 * Shows one route for an order on the map. onAttach waits for the map, sets up the gesture
 * listener and marker layer, then hands control to the subclass through onMapReady2. requestRoute
 * asks the route calculator for a route, and routeCallback draws the polyline from the result or
 * updates it. Subclasses supply the start point, end point and pass points, the centering, and
 * updateRouteView, which runs after a draw or when there is no end point. Location updates go to
 * lastLocation, and reach the marker layer while autoFollow is true. release tears down what
 * onAttach and the callback built, and clears host, which the map-ready callback checks.
 */
package com.didi.nav.sdk.driver.order.route;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdate2;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.driver.report.ReportManager;
import com.didi.nav.sdk.driver.utils.CoordUtil;
import com.didi.nav.sdk.driver.utils.MapUtil;
import com.didi.nav.sdk.driver.utils.TrackUtil;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.StopPoint;

import java.util.List;

/**
 * 路线展示的基础 Presenter：地图就绪后请求并绘制路线，同时跟随定位更新。
 * 路线的计算交给 {@link RouteContract.RouteCalculator}。
 */
public abstract class BaseRoutePresenter extends BasePresenter<RouteBase>
        implements RouteContract.RouteViewListener {

    protected String orderId; // 订单ID
    protected int mode;
    protected RouteContract.RouteHost host; // 宿主视图
    protected NavigationAdapter navigationAdapter;
    protected com.didi.map.outer.map.MapController map; // 地图
    protected RouteContract.RouteCalculator routeCalculator; //路线计算模块
    protected List<LatLng> routePoints; //路线数据集合
    protected RouteMarkerLayer routeOverlay;// 跟随定位更新

    /**
     * Location updates reach routeOverlay only while this is true; lastLocation is updated either
     * way.
     */
    protected boolean autoFollow = true; //是否跟随定位更新
    protected DIDILocation lastLocation;
    protected String routeId;
    /**
     * Extra space that moveCameraTo adds to its third and fourth padding arguments, on top of the
     * base 100.
     */
    protected int paddingX;
    protected int paddingY;
    protected Context context;
    /**
     * Created by the first route that arrives with points and a ready map, then reused for later
     * routes; release removes it.
     */
    private Polyline routeLine; //路线具体的绘制封装

    public BaseRoutePresenter(RouteContract.RouteHost routeHost, String orderId, int mode) {
        super(routeHost.getContext());

        this.orderId = orderId;
        this.mode = mode;
        context = routeHost.getContext();
        host = routeHost;
        // Registers this presenter with the host, so the host's view events reach onSwitchRoute
        // and onSwitchMode.
        host.setListener(this);
    }

    @Override
    public void onAttach(RouteBase routeBase) {
        // Drops any route from an earlier attach, so a stale list is not used before the new
        // result arrives.
        routePoints = null;
        host.getMapView().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(com.didi.map.outer.map.MapController readyMap) {
                // release sets host to null, so a map that becomes ready after release is ignored.
                if (host == null) {
                    return;
                }
                map = readyMap;
                map.clearRealTrafficIcon();
                map.addMapGestureListener(gestureListener);
                routeOverlay = new RouteMarkerLayer(context, map);
                MapUtil.prepare(context);
                // Runs last, after the gesture listener and marker layer exist, so the subclass
                // can use them.
                onMapReady2(readyMap);
            }
        });
    }

    private RouteListener.RouteEventListener routeCallback = new RouteListener.RouteEventListener() {
        @Override
        public void onRouteSelected(NavEventListener routeConfig) {
            if (null != routeConfig) {
                BaseRoutePresenter.this.routeId = routeConfig.getRouteId();
                BaseRoutePresenter.this.routePoints = routeConfig.getRoutePoints();
                // A selected route with no point list stops here, so nothing is drawn and no
                // success is tracked.
                if (null == routePoints)
                    return;
                // Drawing needs the map; before onMapReady the points are kept, but nothing is
                // drawn or refreshed.
                if (routePoints.size() > 0 && map != null) {
                    if (null == routeLine) {
                        // On the first draw only, centers on the last point; for example 5 points
                        // give index 4, and the clamp gives index 0 for a single point.
                        int endMarkerIndex = routePoints.size() - 1;
                        setCenter(routePoints.get(endMarkerIndex <= 0 ? 0 : endMarkerIndex));
                        // 设置路线纹理文件
                        PolylineOptions.setDefaultTexture("color_texture_didi.png");
                        PolylineOptions.setDefaultArrowTexture("color_arrow_texture_didi.png");
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.points(routePoints);
                        polylineOptions.width(10.0f);
                        polylineOptions.colors(routeConfig.getTrafficColors(), routeConfig.getTrafficIndexes());
                        polylineOptions.color(0);
                        polylineOptions.colorTexture(textureNames[0], "", 1);
                        polylineOptions.clickable(false);
                        polylineOptions.zIndex(10.0f);
                        polylineOptions.arrow(true);
                        polylineOptions.road(true);
                        routeLine = map.addPolyline(polylineOptions);
                    } else {
                        // Later routes reuse the existing line with the two colour arrays stored
                        // in its options; if fewer than two arrays are stored, the line keeps its
                        // old points.
                        PolylineOptions polylineOptions = routeLine.getOptions();
                        if (polylineOptions != null) {
                            int[][] colorIndexs = polylineOptions.getColors();
                            if (null != colorIndexs && colorIndexs.length >= 2) {
                                routeLine.setPointsWithColors(routePoints, colorIndexs[1],
                                        colorIndexs[0]);
                            }
                        }
                    }
                    updateRouteView();
                }
                // Tracked for every route that comes with a point list, even one that is empty or
                // arrives before the map is ready.
                TrackUtil.trackRouteSuccess(orderId, routeConfig.getRouteId());
            }
        }

        @Override
        public void onError(String error) {
            // Only the point list is cleared on failure; a line that is already drawn stays on the
            // map.
            BaseRoutePresenter.this.routePoints = null;
            TrackUtil.trackRouteFailure(orderId);
        }

        @Override
        public void onCancel() {
        }

    };

    /**
     * Only the first entry is used, as the colour texture of a newly drawn line.
     */
    private static final String[] textureNames = new String[]{
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png",
    };

    protected abstract List<com.didi.navi.outer.route.RouteParam.PassPoint> getRoutes();

    protected abstract LatLng getEndPoint();

    protected abstract LatLng getStartPoint();

    protected abstract void setCenter(LatLng centerPoint);

    /**
     * request route from the route calculator
     */
    protected void requestRoute() {
        // Without an end point no search runs; the subclass gets setCenter(null) and a view
        // refresh instead.
        if (getEndPoint() == null) {
            setCenter(null);
            updateRouteView();
            return;
        }
        // routeCalculator is never assigned in this class; until a subclass sets it, a request
        // that has an end point does nothing.
        if (null != routeCalculator) {
            routeCalculator.calculate(getStartPoint(),
                    getEndPoint(),
                    getRoutes(), routeCallback);
        }
    }

    /**
     * update map route, called after the route line is loaded or when there is no end point
     */
    protected abstract void updateRouteView();

    protected abstract void onMapReady2(com.didi.map.outer.map.MapController map);

    protected abstract RouteContract.RouteCalculator createRouteCalculator();

    //摄像头是否移动
    protected abstract void setMapMoving(boolean moving);

    /**
     * 全览操作
     */
    protected void moveCameraTo(List<LatLng> origins) {
        if (origins == null) {
            return;
        }

        LatLngBounds.Builder bc = new LatLngBounds.Builder();

        // Skips null points and points with an invalid latitude or longitude, so only usable
        // points size the bounds.
        for (LatLng ll : origins) {
            if (ll == null) {
                continue;
            }
            if (CoordUtil.isInvalid(ll.latitude)
                    || CoordUtil.isInvalid(ll.longitude)) {
                continue;
            }
            bc.include(ll);
        }

        final int defaultPadding = 100;
        // The first two paddings are 100, and the last two add paddingX and paddingY; for example,
        // paddingX 40 makes the third argument 140.
        CameraUpdate2 cu = CameraUpdateFactory.newLatLngBoundsRect(bc.build(), defaultPadding, defaultPadding,
                paddingX + defaultPadding, paddingY + defaultPadding);
        // If the map is not ready yet, the computed camera update is dropped.
        if (null != map) {
            map.animateCamera(cu);
        }
    }

    private MapGestureListener gestureListener = new MapGestureListener() {

        @Override
        public boolean onDown(float x, float y) {

            // Any touch marks the camera as moving; onMapStable clears the flag once the map comes
            // to rest.
            BaseRoutePresenter.this.setMapMoving(true);

            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            // Lifting a finger stops the report manager's display if it is showing.
            if (ReportManager.getInstance().isShowing()) {
                ReportManager.getInstance().stop();
            }
            return false;
        }

        @Override
        public void onMapStable() {
            BaseRoutePresenter.this.setMapMoving(false);
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // A tap while the report is showing is tracked and pauses automatic reporting.
            if (ReportManager.getInstance().isShowing()) {
                TrackUtil.trackMapTap();
                //暂停自动上报
                ReportManager.getInstance().setReportPaused(true);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    };

    /**
     * 当前设置的导航应用对应的类型字符串
     */
    protected String getNavigationAppType() {
        // Maps the configured navigation app package to an index, then the index to a type string.
        // For example "local" gives index 0 and the first string. The next two packages share the
        // second string and the last two share the third. Any other package gives -1, which
        // returns an empty string.
        String naviApp = com.didi.map.setting.sdk.MapSettingManager.getInstance(context).getNaviAppPackage();
        int appIndex;
        switch (naviApp) {
            case "local":
                appIndex = 0;
                break;
            case "com.autonavi.minimap":
                appIndex = 1;
                break;
            case "com.autonavi.xmgd.navigator":
                appIndex = 2;
                break;
            case "com.baidu.BaiduMap":
                appIndex = 3;
                break;
            case "com.baidu.navi":
                appIndex = 4;
                break;
            default:
                appIndex = -1;
        }

        switch (appIndex) {
            case 0:
                return "didi-native";
            case 1:
            case 2:
                return "amap-third";
            case 3:
            case 4:
                return "baidu-third";
        }
        return "";
    }

    /**
     * Converts to the map LatLng type; null input gives null.
     */
    protected LatLng toLatLng(com.didi.common.map.model.LatLng latlng) {
        if (latlng != null) {
            return new LatLng(latlng.latitude, latlng.longitude);
        }
        return null;
    }

    protected LatLng toLatLng(StopPoint routePoint) {
        // Also returns null when the stop point has no position.
        if (routePoint != null && routePoint.position != null) {
            return new LatLng(routePoint.position.latitude, routePoint.position.longitude);
        }
        return null;
    }

    @Override
    public void release() {
        if (null != routePoints) {
            // Clears the list in place before dropping the reference, so any other holder of the
            // same list object sees it emptied.
            routePoints.clear();
            routePoints = null;
        }

        if (null != navigationAdapter) {
            navigationAdapter.destroy();
            // routeCallback is dropped only together with the adapter.
            routeCallback = null;
            navigationAdapter = null;
        }

        if (null != routeOverlay) {
            routeOverlay.destroy();
            routeOverlay = null;
        }

        if (null != routeLine) {
            // Removes the line from the map before clearing its points and the reference.
            routeLine.remove();
            routeLine.setPoints((List<LatLng>) null);
            routeLine = null;
        }

        if (null != map) {
            // The gesture listener is unregistered only if the map became ready, since only then
            // was it added.
            map.removeMapGestureListener(gestureListener);
            gestureListener = null;
        }
        // With host cleared, a late map-ready callback returns early.
        host = null;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        // The base class sees every update, including null and invalid ones, before the filters
        // below apply.
        super.onLocationChanged(location);
        if (null == location) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!DisplayUtil.isValid(latLng)) {
            return;
        }
        // Stored before the overlay check, so the last valid position is known even before the map
        // is ready.
        lastLocation = location;

        if (null == routeOverlay) {
            return;
        }

        if (autoFollow) routeOverlay.updateLocation(location);
    }
}
