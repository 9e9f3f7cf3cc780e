/*
 * Wraps a map router view in a FrameLayout and exposes route display plus map lifecycle calls.
 * Each constructor creates the router view, takes its presenter, resumes navigation for the host
 * Activity and adds the view at full size. showPoint and zoomInRoute hand the presenter a
 * RouteProvider whose start, end and waypoints are supplied on request, with waypoints built from
 * the order given to setOrder. setOid pushes driver, session and device identity into
 * MapRouterConfig. destroy tears down the view, drops the presenter and pauses navigation, after
 * which route and lifecycle calls do nothing.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviUserInfo;
import com.didi.map.sdk.maprouter.MapRouterConfig;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.map.maprouter.sdk.base.MapPoint;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.RouteProvider;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.map.DMapNavi;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情地图
 */
public class StableMapView extends FrameLayout {

    private MapRouterContract.IView mapView;
    private MapRouterContract.IPresenter presenter;
    /**
     * Kept so that destroy can pass it to DMapNavi.pauseNavi; destroy then clears it.
     */
    private Context appContext;
    private BroadOrder order;

    public StableMapView(Context context) {
        super(context);
        initView(context);
    }

    public StableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StableMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化地图
     */
    private void initView(Context context) {

        appContext = context;
        mapView = new MapRouterView(context);
        presenter = mapView.getPresenter();
        // The cast requires an Activity context; with any other Context, construction throws
        // ClassCastException.
        DMapNavi.resumeNavi((Activity) context);

        // -1 is MATCH_PARENT, so the map fills this frame in both directions.
        addView((View) mapView, -1, -1);
    }

    /**
     * 显示一个点
     */
    public void showPoint(final LatLng latLng, BroadOrder order) {

        // presenter is null after destroy, so the call becomes a no-op.
        if (presenter == null) {
            return;
        }

        // The marker label is latLng.toString(), or empty when latLng is null.
        String popText = latLng == null ? "" : latLng.toString();

        Logger.getInstance().trace("MapView:showPoint->" + popText);

        final String text = popText;

        presenter.showRoute(new RouteProvider() {

            @Override
            public MapPoint getStartPoint() {
                return new MapPoint(latLng, text);
            }

            @Override
            public MapPoint getEndPoint() {
                return null;
            }

            @Override
            public List<WayPoint> getWayPoints() {
                // Waypoints come from the field set by setOrder at the moment the presenter asks
                // for them, so setOrder must already have been called.
                return buildExtraStops(StableMapView.this.order);
            }
        });

    }

    /**
     * 显示路线
     */
    public void zoomInRoute(final LatLng startLatLng, final LatLng endLatLng) {
        if (presenter == null) {
            return;
        }

        String popStartText = startLatLng == null ? "" : startLatLng.toString();
        String popEndText = endLatLng == null ? "" : endLatLng.toString();

        Logger.getInstance().trace("MapView:zoomInRoute->" + popStartText + " " + popEndText);

        final String startText = popStartText;
        final String endText = popEndText;

        presenter.showRoute(new RouteProvider() {


            @Override
            public MapPoint getStartPoint() {
                return new MapPoint(startLatLng, startText);
            }

            @Override
            public MapPoint getEndPoint() {
                // Supplying both endpoints makes the presenter draw a route, where showPoint
                // returns a null end.
                return new MapPoint(endLatLng, endText);
            }

            @Override
            public List<WayPoint> getWayPoints() {
                return buildExtraStops(StableMapView.this.order);
            }
        });
    }

    /**
     * 地图相关初始化
     */
    public void setOid(String mOrderId) {
        // The driver's id, phone and ticket are copied from ImConfig into NaviUserInfo, then each
        // is set on MapRouterConfig through class-level setters, so the values apply to the whole
        // map router.
        NaviUserInfo navi = new NaviUserInfo();
        navi.driverId = ImConfig.getInstance().getDriverIdString();
        navi.phone = ImConfig.getInstance().getDriverPhone();
        navi.ticket = ImConfig.getInstance().getDriverTicket();

        MapRouterConfig.setDriverId(navi.driverId);
        MapRouterConfig.setPhone(navi.phone);
        MapRouterConfig.setTicket(navi.ticket);

        // The tracking id, device id, device model and app version are also re-sent on every call.
        MapRouterConfig.setTrackingId(SessionInfoFacade.getInstance().getTrackingSnapshot().trackingId);
        MapRouterConfig.setDeviceId(DeviceInfoFacade.getInstance().getDeviceId());
        MapRouterConfig.setDeviceModel(DeviceInfoFacade
                .getInstance().getDeviceModel());
        MapRouterConfig.setAppVersion(DriverApplication.getInstance().getVersionName());
    }

    /**
     * 构建途经点
     */
    private List<WayPoint> buildExtraStops(BroadOrder order) {
        // Returns null rather than an empty list when there is no order or no stop list; an empty
        // mExtraStops gives an empty list.
        if(order == null || order.mExtraStops == null) {
            return null;
        }
        List<WayPoint> extraStopList = new ArrayList<>();
        for (BroadOrder.ExtraStop extraStop : order.mExtraStops) {
            // Each stop keeps its list position and carries its name, POI id, choose flag,
            // coordinates and mPos.
            extraStopList.add(new WayPoint(extraStop.mRoutePointName, extraStop.mPoiId,
                    extraStop.mChooseFlag, new LatLng(extraStop.lat, extraStop.lng), extraStop.mPos));
        }
        return extraStopList;
    }

    //-----------------------------同步地图生命周期------------------------------------------------

    public void start() {
        // These lifecycle methods are null-guarded, so after destroy they do nothing.
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void resume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void pause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void stop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing both fields makes later route and lifecycle calls return early. appContext is
        // used for pauseNavi before it is cleared.
        mapView = null;
        presenter = null;
        DMapNavi.pauseNavi((Activity) appContext);
        appContext = null;
    }

    //------------------------------------------------------------------------------------------

    /**
     * 设置订单
     */
    public void setOrder(BroadOrder order) {
        // Only stored here; buildExtraStops reads it when the presenter asks a RouteProvider for
        // waypoints.
        this.order = order;
    }
}
