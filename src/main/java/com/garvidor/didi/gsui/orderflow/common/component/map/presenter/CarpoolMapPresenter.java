/*
 * Drives the in-order map for a carpool trip that has several stops. A local broadcast receiver,
 * registered in onCreate, reacts to order status changes and carpool notifications. It waits until
 * the router presenter has finished initializing, re-initializes the map router, and picks a
 * navigation step from the order's display status. Stops come from OrderServingClient's route plan
 * list: every entry except the last becomes a waypoint, and the last entry is the destination,
 * falling back to the order's own coordinates. Each step ends in startCarpoolNavi with a scene
 * value of 0, 1 or 2. onDestroy unregisters the receiver and clears the MapRouter callback before
 * the base teardown.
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
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanData;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.CarpoolNaviParams;
import com.didichuxing.map.maprouter.sdk.base.InitCallback;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.map.NaviSoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车过程中地图展示
 *
 */
public class CarpoolMapPresenter extends BaseFlowMapPresenter {

    public CarpoolMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the application-wide LocalBroadcastManager, so it stays
        // registered until onDestroy removes it.
        registerReceiver();
    }

    private void registerReceiver() {
        android.app.Application application = AppContextHolder.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_changed");
        filter.addAction("action_order_finish_success");
        filter.addAction("action_carpool_order_notification");
        filter.addAction("action_order_serving_activity_finished");
        LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it and is the
     * same instance that onDestroy unregisters.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is logged and then ignored.
            String action = intent == null ? null : intent.getAction();
            Logger.getInstance().e("CarpoolMapPresenter:onReceive->" + action);
            if (StringUtils.isEmpty(action)) {
                return;
            }
            // Order-finished and serving-page-closed actions go to the inherited no-argument
            // handleBroadcast; every other subscribed action goes to the overload below with the
            // action string.
            if ("action_order_serving_activity_finished".equals(action)
                    || "action_order_finish_success".equals(action)) {
                 //订单结束或服务页面关闭
                CarpoolMapPresenter.this.handleBroadcast();
            } else {
                handleBroadcast(action);
            }
        }
    };

    private void handleBroadcast(final String action) {
        // When there is no router presenter yet, the broadcast is logged and dropped rather than
        // queued.
        if (CarpoolMapPresenter.this.routerPresenter == null) {
            Logger.getInstance().e("CarpoolMapPresenter:handleBroadcast-> presenter is null");
            return;
        }

        boolean initResult = routerPresenter.isInitializing();
        Logger.getInstance().e("CarpoolMapPresenter:handleBroadcast->" + initResult);
        // While the router is still initializing, the action is captured in an InitCallback so it
        // is handled once init finishes instead of being run against a half-ready router.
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
        // Without current order info nothing is drawn.
        NOrderInfo orderInfo = getOrderInfo();
        if (orderInfo == null)
            return;

    	// 等待乘客和乘客上车之间的转换
        if (("action_order_status_changed".equals(action) || "action_carpool_order_notification".equals(action))) {
            //每次收到消息都先初始化
            initMapRouter();

            // Status 2 draws the pickup route, 1 starts navigation with scene 0, and 4 ends pickup
            // with scene 2; any other status only re-initializes the router.
            int displayStatus = orderInfo.getDisplayStatus();

            switch (displayStatus) {
                case 2:
                    startPickupRoute();
                    break;
                case 1:
                    startOrderRoute();
                    break;
                case 4:
                    finishPickupRoute();
                    break;
            }
        }
    }

    // 从等待乘客-->乘客上车
    private void startOrderRoute() {
        // Scene 0 is passed straight through to CarpoolNaviParams.getNaviScene.
        sendStartArrivalBroadcast(0);
    }

    // 切换到等待乘客地图
    private void startPickupRoute() {
        drawPickupRoute();

        // The push listener is registered only on this path and is unregistered in
        // finishPickupRoute, so the two calls bracket the period while status 2 is in effect.
        PushDispatcher.getInstance().register(orderControlListener);
    }

    private void finishPickupRoute() {
        // 注销订单相关消息
        PushDispatcher.getInstance().unregister(orderControlListener);

        // Unregistering first means no further order-control pushes arrive once this last
        // navigation starts with scene 2.
        sendStartArrivalBroadcast(2);
    }

    private void drawPickupRoute() {
        LatLng dest = getDestLatLng();
        List<WayPoint> waypoints = getWaypoints();
        writeWaitPassengerLog(dest, waypoints);

        // Uses an empty destination name and scene 1, and does not read a name from the route
        // plan.
        startNavi(waypoints, dest, "", 1);
    }

    private void writeWaitPassengerLog(LatLng dest, List<WayPoint> waypoints) {
        StringBuilder sb = new StringBuilder("CarpoolMapPresenter:writeWaitPassengerMapLog->");
        for (WayPoint stop : waypoints) {
            if (stop != null) {
                sb.append("[");
                sb.append(stop.toString());
                sb.append("]");
            }
        }

        // Logs an empty dest value instead of failing when no destination could be resolved.
        if (dest == null) {
            sb.append(" ,dest=");
        } else {
            sb.append(" ,dest=").append(dest.toString());
        }

        Logger.getInstance().e(sb.toString());
    }

    private void sendStartArrivalBroadcast(int from) {
        List<WayPoint> waypoints = getWaypoints();
        LatLng dest = getDestLatLng();
        NRoutePlanData routePlanData = getTailPlanData();

        // Without a destination no navigation starts, and the listener gets no start or stop
        // callback.
        if (dest == null) {
            Logger.getInstance().e("CarpoolMapPresenter:carpoolMapHandler->dest is null");
            return;
        }

        // The name comes from the last route plan entry; when that entry is missing and the
        // destination came from the order fallback, the name is empty.
        String destName = routePlanData == null ? "" : routePlanData.mCoordName;
        writeCarpoolLog(waypoints, dest, destName);
        startNavi(waypoints, dest, destName, from);
    }

    private void writeCarpoolLog(List<WayPoint> waypoints, LatLng dest, String destName) {
        StringBuilder sb = new StringBuilder("CarpoolMapPresenter:writeCarpoolLog->");
        for (WayPoint stop : waypoints) {
            if (stop != null) {
                sb.append("[");
                sb.append(stop.toString());
                sb.append("]");
            }
        }

        // dest is known to be non-null here because sendStartArrivalBroadcast returns early on
        // null.
        sb.append(" ,dest=").append(dest.toString()).append(" ,destName=").append(destName);

        Logger.getInstance().e(sb.toString());
    }

    private void startNavi(final List<WayPoint> waypointList, final LatLng dest, final String destName, final int from) {
        routerPresenter.startCarpoolNavi(new CarpoolNaviParams() {
            @Override
            public RoutePoint getStartPoint() {
                // The start point is read from the current device location each time the router
                // asks for it, not when startNavi is called.
                LatLng startLatLng  = LocationManager.getInstance().getLatLng();
                return new RoutePoint(startLatLng, "local");
            }

            @Override
            public RoutePoint getEndPoint() {
                return new RoutePoint(dest, destName);
            }

            @Override
            public int getNaviScene() {
                return from;
            }

            @Override
            public List<WayPoint> getWayPoints() {
                return waypointList;
            }

            @Override
            public void onStartNaviSuccess() {
                Logger.getInstance().e("CarpoolMapPresenter:carpoolMapHandler->onStartNaviSuccess");
                // Navigation start and stop are forwarded to the listener only when one is set.
                if (CarpoolMapPresenter.this.listener != null) {
                    listener.onNaviStarted();
                }
            }

            @Override
            public void onStopNavi() {
                Logger.getInstance().e("CarpoolMapPresenter:carpoolMapHandler->onStopNavi");
                if (CarpoolMapPresenter.this.listener != null) {
                    listener.onNaviStopped();
                }
            }

            @Override
            public void onNaviSound(NaviSoundData naviDataForPlayer) {
                NaviSoundPlayer.playNaviSound(naviDataForPlayer);
            }
        });
    }

    /**
     * 拼单全部订单途径点集合
     *
     */
    private List<WayPoint> getWaypoints() {
        List<WayPoint> stoplist = new ArrayList<>();
        List<NRoutePlanData> routePlanList = OrderServingClient.getRoutePlanList();
        // At least two entries are needed, because the last one is kept as the destination. For
        // example, with entries A, B, C, A and B become waypoints and C is the end point; with a
        // single entry the list stays empty.
        if (routePlanList != null && routePlanList.size() > 1) {
            int waypointSize = routePlanList.size() - 1;
            for (int index = 0; index < waypointSize; index++) {
                NRoutePlanData planItemData = routePlanList.get(index);
                // Null plan entries are skipped, so the waypoint list can be shorter than size
                // minus one.
                if (planItemData != null) {
                    LatLng latLng = new LatLng(planItemData.mLat, planItemData.mLng);
                    WayPoint stopPoint = new WayPoint(latLng, planItemData.mType, planItemData.mCoordName);
                    stoplist.add(stopPoint);
                }
            }
        }
        return stoplist;
    }

    /**
     * 返回地图终点
     *
     */
    private LatLng getDestLatLng() {
        NRoutePlanData tailPlanData = getTailPlanData();
        LatLng dest = tailPlanData == null ? null : new LatLng(tailPlanData.mLat, tailPlanData.mLng);
        NOrderInfo orderInfo = getOrderInfo();
        // The fallback applies only when there is no route plan tail and order info exists;
        // otherwise the result may be null.
        if (dest == null && orderInfo != null) {
            Logger.getInstance().e("CarpoolMapPresenter:getDestLatLng->getTailPlanData is null");
            // Status 4 falls back to the order's to coordinates; any other status falls back to
            // its from coordinates.
            if (orderInfo.getDisplayStatus() != 4) {
                dest = new LatLng(orderInfo.mFromLat, orderInfo.mFromLng);
            } else {
                dest = new LatLng(orderInfo.mToLat, orderInfo.mToLng);
            }
        }
        return dest;
    }

    private NRoutePlanData getTailPlanData() {
        List<NRoutePlanData> routePlanList = OrderServingClient.getRoutePlanList();
        if (routePlanList != null && routePlanList.size() > 0) {
            // The last entry of the list is treated as the map destination by both getDestLatLng
            // and sendStartArrivalBroadcast.
            int lastIndex = routePlanList.size() - 1;
            return routePlanList.get(lastIndex);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // 注销监听
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(receiver);

        com.didi.map.sdk.maprouter.MapRouter.setCallback((com.didi.map.sdk.maprouter.MapRouterCallback) null);

        super.onDestroy();
    }

}
