/*
 * Drives the map for a single, non-carpool order, using fixed start and end points taken from the
 * order. A local broadcast receiver, registered in onCreate, routes finish and page-closed actions
 * to the inherited handler and forwards map push payloads to the router presenter. Status-change
 * broadcasts are deferred until the router presenter has finished initializing. Each status change
 * re-initializes the router and selects one of three steps by display status: draw a waiting route
 * and register the push listener, start order navigation, or unregister the listener and stop
 * navigation. onDestroy unregisters the receiver and clears the MapRouter callback before the base
 * teardown.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviSoundData;
import com.didi.sdk.dpush.PushDispatcher;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.InitCallback;
import com.didichuxing.map.maprouter.sdk.base.OrderNaviParams;
import com.didichuxing.map.maprouter.sdk.base.StopNaviParams;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.PassPoint;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.util.AutoArrivalHelper;
import com.garvidor.didi.map.NaviSoundPlayer;

import java.util.List;

/**
 * 地图导航展示
 *
 */
public class ComboMapPresenter extends BaseFlowMapPresenter {

    public ComboMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    private void registerReceiver() {
        Application application = AppContextHolder.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_changed");
        filter.addAction("action_order_finish_success");
        filter.addAction("action_map_push_req");
        filter.addAction("action_order_serving_activity_finished");
        LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
    }

    /**
     * Same instance that onDestroy unregisters, created as a field initializer before onCreate
     * runs.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            Logger.getInstance().e("ComboMapPresenter:onReceive->" + action);
            if (StringUtils.isEmpty(action)) {
                return;
            }

            // Three branches: finish and page-closed go to the inherited no-argument handler, map
            // push data bypasses the init check entirely, and everything else goes through
            // handleBroadcast(action).
            if ("action_order_serving_activity_finished".equals(action)
                    || "action_order_finish_success".equals(action)) {
                //订单结束或服务页面关闭
                handleBroadcast();
            } else if ("action_map_push_req".equals(action)) {
                onMapDataReceived(intent);
            } else {
                handleBroadcast(action);
            }
        }
    };

    private void handleBroadcast(final String action) {
        // With no router presenter the action is logged and dropped, not queued.
        if (routerPresenter == null) {
            Logger.getInstance().e("ComboMapPresenter:handleBroadcast->presenter is null");
            return;
        }

        boolean initResult = routerPresenter.isInitializing();
        Logger.getInstance().e("ComboMapPresenter:handleBroadcast->" + initResult);
        // If the router is still initializing, the action is held in an InitCallback and processed
        // when init finishes.
        if (initResult) {
            routerPresenter.setInitCallback(new InitCallback() {
                @Override
                public void onInitFinished() {
                    handleOrderStatus(action);
                }
            });
        } else {
            handleOrderStatus(action);
        }
    }

    private void handleOrderStatus(String action) {
        NOrderInfo orderInfo = getOrderInfo();
        if (orderInfo == null) {
            return;
        }

        // 等待乘客和乘客上车之间的转换
        if ("action_order_status_changed".equals(action)) {
            //每次收到消息都先初始化
            initMapRouter();
            int displayStatus = orderInfo.getDisplayStatus();
            // Display statuses other than 2, 1 and 4 only re-initialize the router.
            switch (displayStatus) {
                case 2:
                    drawWaitRouteAndListen(orderInfo);
                    break;
                case 1:
                    startNavigation(orderInfo);
                    break;
                case 4:
                    finishRoute(orderInfo);
                    break;
            }
        }
    }

    private void drawWaitRouteAndListen(NOrderInfo orderInfo) {
        drawWaitRoute(orderInfo);

        // 注册订单相关消息
        PushDispatcher.getInstance().register(orderControlListener);
    }

    private void drawWaitRoute(final NOrderInfo orderInfo) {
        // Both ends come from the order itself, from coordinates to to coordinates, not from the
        // device location.
        final LatLng startLatLng = new LatLng(orderInfo.mFromLat, orderInfo.mFromLng);
        final LatLng destLatLng = new LatLng(orderInfo.mToLat, orderInfo.mToLng);

        logWaitPassenger(startLatLng, destLatLng, orderInfo.getDisplayStatus(), orderInfo.mOrderId);
        routerPresenter.showWaitRoute(new RouteResult() {
            @Override
            public RoutePoint getStartPoint() {
                return new RoutePoint(startLatLng, "");
            }

            @Override
            public RoutePoint getEndPoint() {
                return new RoutePoint(destLatLng, "");
            }

            @Override
            public List<PassPoint> getPassPoints() {
                // No pass points are supplied, so the waiting route has only the two ends.
                return null;
            }
        });
    }

    private void logWaitPassenger(LatLng start, LatLng dest, int status, String oid) {
        String start_ll = start == null ? "" : start.toString();
        String dest_ll = dest == null ? "" : dest.toString();
        StringBuilder sb = new StringBuilder();
        // Null points are logged as empty strings so the log line is always built.
        sb.append("start=").append(start_ll).append(", ").append("dest=").append(dest_ll)
                .append(", status=").append(status);
        Logger.getInstance().e("ComboMapPresenter:waitPassengerInner->" + sb.toString() + ", oid=" + oid);
    }

    private void startNavigation(final NOrderInfo orderInfo) {
        final String destName = orderInfo.mToName;
        final String startName = orderInfo.mFromName;
        final LatLng dest = new LatLng(orderInfo.mToLat, orderInfo.mToLng);
        final LatLng start = new LatLng(orderInfo.mFromLat, orderInfo.mFromLng);

        logRoute(start, dest);
        // Unlike the waiting route, this passes the order's from and to names as point labels.
        routerPresenter.startOrderNavi(new OrderNaviParams() {
            @Override
            public RoutePoint getStartPoint() {
                return new RoutePoint(start, startName);
            }

            @Override
            public RoutePoint getEndPoint() {
                return new RoutePoint(dest, destName);
            }

            @Override
            public void onStartNaviSuccess() {
                Logger.getInstance().e("ComboMapPresenter:getPassenger->onStartNaviSuccess");
                if (ComboMapPresenter.this.listener != null) {
                    listener.onNaviStarted();
                }
            }

            @Override
            public void onStopNavi() {
                Logger.getInstance().e("ComboMapPresenter:getPassenger->onStopNavi");
                if (ComboMapPresenter.this.listener != null) {
                    listener.onNaviStopped();
                }
            }

            @Override
            public void onTtsText(String text) {
                // Navigation prompts go through TTS with NAVI priority, separately from
                // onNaviSound below.
                TtsFacade.speakWithPriority(text, Priority.NAVI);
            }

            @Override
            public void onArrive(int code) {
                // The arrival code is passed unchanged to the inherited handleArrival.
                ComboMapPresenter.this.handleArrival(code);
            }

            @Override
            public void onNaviSound(NaviSoundData naviDataForPlayer) {
                NaviSoundPlayer.playNaviSound(naviDataForPlayer);
            }

            @Override
            public void onAutoArrival(String broadcastCmd) {
                // The broadcast command string is handed to AutoArrivalHelper as is.
                AutoArrivalHelper.handleAutoArrival(broadcastCmd);
            }

            @Override
            public boolean isCustomRouteEnabled() {
                // Custom routing is always reported as disabled, and getPassPoints returns no pass
                // points.
                return false;
            }

            @Override
            public List<PassPoint> getPassPoints() {
                return null;
            }
        });
    }

    private void logRoute(LatLng start, LatLng dest) {
        StringBuilder sb = new StringBuilder();
        String start_ll = start == null ? "" : start.toString();
        String dest_ll = dest == null ? "" : dest.toString();
        sb.append("start=").append(start_ll).append(", ").append("dest=").append(dest_ll);

        Logger.getInstance().e("ComboMapPresenter:getPassenger->" + sb.toString());
    }

    private void finishRoute(final NOrderInfo orderInfo) {
        // 注销订单相关消息
        PushDispatcher.getInstance().unregister(orderControlListener);

        // Stopping passes null start and end points, since no new route is drawn.
        routerPresenter.stopNavi(new StopNaviParams() {
            @Override
            public RoutePoint getStartPoint() {
                return null;
            }

            @Override
            public RoutePoint getEndPoint() {
                return null;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 注销监听
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(receiver);

        // Clears the global MapRouter callback before the base teardown.
        com.didi.map.sdk.maprouter.MapRouter.setCallback((com.didi.map.sdk.maprouter.MapRouterCallback) null);

        super.onDestroy();
    }

    @Override
    protected void onMapDataReceived(Intent intent) {
        // Push data that arrives before the router presenter exists is discarded.
        if (routerPresenter == null) {
            return;
        }

        // If the intent has no data extra, this is null and is passed on as is.
        byte[] data = intent.getByteArrayExtra("data");
        routerPresenter.onMapPushData(data);
    }

}
