/*
 * Drives the map on the carpool wait page. It keeps the camera framed on the trip's end point and
 * the last known location, and refits it every 8 seconds while the map is idle. onAttach stores
 * the trip, registers with EventBus and starts the timer. release stops navigation, cancels the
 * timer, frees the passenger locator and route overlay, and unregisters. Dragging the map cancels
 * the timer and enables the zoom button, releasing it restarts the timer, and margin changes from
 * the view set paddingX and paddingY and refit at once.
 */
package com.didi.nav.sdk.driver.presenter.wait;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.driver.data.model.MapVisibleEvent;
import com.didi.nav.sdk.driver.data.model.MsgViewEvent;
import com.didi.nav.sdk.driver.order.route.BaseRoutePresenter;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.psglocation.PassengerLocator;
import com.didi.nav.sdk.driver.utils.MapUtils;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;
import com.didichuxing.map.maprouter.sdk.base.n;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProspectWaitPresenter extends BaseRoutePresenter implements ProspectContract.PassengerMarginListener {

    private PassengerLocator psgLocationController;

    /**
     * 等待页面视图
     */
    private ProspectContract.ProspectWaitView waitView;

    /**
     * Trip state from onAttach; getEndPoint dereferences it, so onAttach must run first.
     */
    private n trip;

    /**
     * 是否可见
     * <p>
     */
    private boolean mapVisible = true;

    /**
     * 是否在操作地图
     */
    private boolean operating = false;

    /**
     * 自动缩放是否已暂停
     */
    private boolean zoomPaused = false;

    /**
     * 自动缩放线路mHandler
     */
    private Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 101 is the auto-zoom tick. When paused it returns without rescheduling;
            // otherwise it refits if the map is visible, clears the drag flag and queues the next
            // tick 8000 ms later, so each tick keeps the loop going.
            if (msg != null && msg.what == 101) {
                //地图僵死后自回到最佳视野显示
                if (zoomPaused) {
                    LogHelper.log("ProspectWaitBusinessPresenter", "Auto zoom to full nav return");
                    return;
                }
                if (mapVisible) {
                    LogHelper.log("ProspectWaitBusinessPresenter", "Auto zoom to best view");
                    updateRouteView();
                }
                operating = false;
                LogHelper.log("ProspectWaitBusinessPresenter", "Auto zoom to best view and loop again");
                autoZoomHandler.sendEmptyMessageDelayed(101, 8000L);
            }
            super.handleMessage(msg);
        }
    };

    public ProspectWaitPresenter(RouteContract.RouteHost wait, String orderId, int pageType) {
        super(wait, orderId, pageType);
        // Any host that is not a ProspectWaitView throws ClassCastException here.
        this.waitView = (ProspectContract.ProspectWaitView) wait;
    }

    @Override
    protected List<com.didi.navi.outer.route.RouteParam.PassPoint> getRoutes() {
        return null;
    }

    @Override
    protected void setCenter(LatLng mapCenter) {
        if (routeOverlay != null) {
            LatLng endPoint = getEndPoint();
            routeOverlay.setCenterMarker(endPoint, 98);
        }
        updateRouteView();
    }

    @Override
    protected RouteContract.RouteCalculator createRouteCalculator() {
        return null;
    }

    @Override
    protected void setMapMoving(boolean isOperating) {
        LogHelper.log("ProspectWaitBusinessPresenter", "operationMap isOperation：" + isOperating);
        if (isOperating) {
            // Drag start enables the zoom button and stops the timer. operating remembers the drag
            // until the next tick clears it, so release disables the button only if no drag
            // happened since that tick.
            waitView.setZoomButtonEnabled(true);
            //地图拖动,停止自动缩放定时器
            cancelAutoZoomTimer();
            operating = true;
        } else {
            //重启自动缩放定时器
            restartAutoZoomTimer();
            //如果没操作过
            if (!operating) {
                LogHelper.log("ProspectWaitBusinessPresenter", String.format("operationMap updateZoomBtnStatus:"));
                waitView.setZoomButtonEnabled(false);
            }
        }
    }

    @Override
    protected LatLng toLatLng(com.didi.common.map.model.LatLng latLng) {
        if (latLng != null) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    @Override
    protected LatLng getStartPoint() {
        // Falls back to the trip's f() point when there is no last known location, and returns
        // null if there is no trip either.
        LatLng startPoint = DisplayUtil.toLatLng(com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastKnownLocation());
        return startPoint != null ? startPoint : getStartLatLng();
    }

    /**
     * 获取起点的LatLng
     *
     * @return
     */
    private LatLng getStartLatLng() {
        if (trip != null) {
            return toLatLng(trip.f());
        }
        return null;
    }


    @Override
    protected LatLng getEndPoint() {
        return toLatLng(trip.g());
    }

    @Override
    public void onAttach(RouteBase routeBase) {
        this.trip = (n) routeBase;
        super.onAttach(routeBase);
        //重置操作状态
        zoomPaused = false;
        //注册EventBus
        EventBus.getDefault().register(this);
        //启动自动缩放定时器
        restartAutoZoomTimer();
        LogHelper.log("ProspectWaitBusinessPresenter", "onStart()");
    }

    @Override
    protected void onMapReady2(final com.didi.map.outer.map.MapController map) {
        // While the route draw locates a point, the timer is cancelled and the camera animates
        // there; onComplete restarts the 8-second timer.
        MapUtils.drawRoute(host.getMapView(), routeOverlay, context, map, this.routeId, null, "wait_service", new MapUtils.MapCallback() {
            @Override
            public void onLocated(LatLng point) {
                //取消自动缩放
                cancelAutoZoomTimer();
                if (map != null) {
                    com.didi.map.outer.map.CameraUpdate2 cameraUpdate =
                            com.didi.map.outer.map.CameraUpdateFactory.newLatLng(point);
                    map.animateCamera(cameraUpdate);
                }
            }

            @Override
            public void onComplete() {
                restartAutoZoomTimer();
            }
        });
        if (map != null) {
            psgLocationController = new PassengerLocator(context, map);
        }
        // Once the map is ready, places the end marker and fits the camera.
        setCenter((LatLng) null);
    }

    @Override
    public void release() {
        super.release();
        // zoomPaused is set first, so a tick that is still handled returns without rescheduling;
        // nulling the handler later turns both timer helpers into no-ops.
        zoomPaused = true;
        waitView.stopNavigation();
        cancelAutoZoomTimer();
        if (psgLocationController != null) {
            psgLocationController.destroy();
            psgLocationController = null;
        }
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        autoZoomHandler = null;
        LogHelper.log("ProspectWaitBusinessPresenter", "onStop()");
    }

    @Override
    protected void updateRouteView() {
        List<LatLng> latLngs = new ArrayList<>();
        // Example: the end point plus a location gives two points to fit, and with no location
        // only the end point is framed. The first location found is cached in lastLocation and
        // reused.
        latLngs.add(getEndPoint());
        if (lastLocation == null) {
            lastLocation = com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastKnownLocation();
        }
        if (lastLocation != null) {
            latLngs.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
        moveCameraTo(latLngs);
    }

    /**
     * Map Visible
     *
     * @param mapVisibleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent mapVisibleEvent) {
        if (mapVisibleEvent != null) {
            mapVisible = mapVisibleEvent.isVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(MsgViewEvent msgViewEvent) {
        if (msgViewEvent != null && msgViewEvent.isShow()) {
            waitView.showMsgView();
        } else {
            waitView.hideMsgView();
        }
    }

    @Override
    public void onSwitchRoute(int offset) {
        // The view's bottom margin becomes paddingX and its top margin paddingY, each followed by
        // an immediate refit.
        this.paddingX = offset;
        updateRouteView();
    }

    @Override
    public void onSwitchMode(int offset) {
        this.paddingY = offset;
        updateRouteView();
    }


    /**
     * 重启自动缩放定时器
     */
    private void restartAutoZoomTimer() {
        zoomPaused = false;
        if (autoZoomHandler != null) {
            // Removing pending ticks first keeps a single tick queued, so repeated restarts never
            // run parallel loops.
            autoZoomHandler.removeMessages(101);
            autoZoomHandler.sendEmptyMessageDelayed(101, 8000L);
        }
    }

    /**
     * 取消自动缩放定时器
     */
    private void cancelAutoZoomTimer() {
        // Setting zoomPaused also stops a tick already being handled from rescheduling itself.
        zoomPaused = true;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(101);
        }
    }
}
