/*
 * Drives the order-flow map for a normal order. A local broadcast receiver, registered in onCreate
 * and removed in onDestroy, turns order status changes into route or navigation calls on the
 * inherited routerPresenter. When the router reports it has started, each status change waits
 * until the router's animation finishes. The current order is then re-read and a mode is picked by
 * display status: 2 shows a plain route and registers the push listener, 1 or 1024 starts pickup
 * navigation, and 4 unregisters that listener and starts send navigation. The three modes take
 * their waypoints from buildPassWayPoints and report navigation start and stop to the inherited
 * listener.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviSoundData;
import com.didi.sdk.dpush.PushDispatcher;
import com.didi.sdk.rating.base.util.CollectionUtil;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.AnimationFinishListener;
import com.didichuxing.map.maprouter.sdk.base.NaviPoint;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.PickupNavigationContract;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.SendNavigationContract;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.util.AutoArrivalHelper;
import com.garvidor.didi.map.NaviSoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class NormalMapPresenter extends BaseFlowMapPresenter {

    private Handler handler = new Handler();

    public NormalMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration is paired with the unregister in onDestroy, and both use the application
        // context, so they reach the same LocalBroadcastManager instance.
        registerReceiver();
    }

    private void registerReceiver() {
        Context context = AppContextHolder.getApplication();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_serving_activity_finished");
        intentFilter.addAction("action_modify_navigation_destination");
        // Only these four actions are delivered to the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * The field initialiser runs during construction, so the receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent yields a null action, which the empty check below drops before any
            // branch uses the intent.
            String action = intent == null ? null : intent.getAction();
            Logger.getInstance().error("NormalMapPresenter:onReceive->" + action);
            if(StringUtils.isEmpty(action)){
                return;
            }
            // Of the registered actions, only action_order_status_changed reaches the last branch.
            // Destination edits and finish events are handled at once, without the animation wait.
            if("action_modify_navigation_destination".equals(action)){
                modifyNavigation(intent);
            } else if ("action_order_finish_success".equals(action) || "action_order_serving_activity_finished".equals(action)) {
                handleBroadcast();
            } else if ("action_map_push_req".equals(action)) {
                onMapDataReceived(intent);
            } else {
                handleBroadcast(action);
            }
        }
    };

    /**
     * Without a router the event is logged and dropped. If the router has started, handling is
     * moved into its animation-finish callback; otherwise it runs at once.
     */
    private void handleBroadcast(final String action) {
        if (routerPresenter == null) {
            Logger.getInstance().error("NormalMapPresenter:handleBroadcast-> presenter is null");
            return;
        }
        final boolean isStart = routerPresenter.isStarted();
        Logger.getInstance().error("NormalMapPresenter:handleBroadcast->" + isStart);
        if (isStart) {
            routerPresenter.setAnimationFinishListener(new AnimationFinishListener() {
                @Override
                public void onAnimationFinished() {
                    Logger.getInstance().error("NormalMapPresenter:animFinished");
                    handleOrderStatus(action);
                }
            });
        } else {
            handleOrderStatus(action);
        }
    }

    private void handleOrderStatus(final String action) {
        // The order is read when handling runs, not when the broadcast arrived, so a deferred call
        // sees the latest order. A null order ends handling.
        final NOrderInfo orderInfo = getOrderInfo();
        if (orderInfo == null) {
            return;
        }
        if ("action_order_status_changed".equals(action)) {
            // initMapRouter runs for every status change, even when the display status matches
            // none of the cases below.
            initMapRouter();
            // For example, status 2 shows a route and starts listening for order-control pushes. A
            // later 4 stops that listening and switches to send navigation. Any other value does
            // nothing further.
            switch (orderInfo.getDisplayStatus()) {
                case 4:
                    handleServingOrder(orderInfo);
                    break;
                case 2:
                    showRouteAndListen(orderInfo);
                    break;
                case 1:
                case 1024:
                    startNavi(orderInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void showRouteAndListen(NOrderInfo orderInfo) {
        showRoute(orderInfo);
        // In this class the push listener is registered only here and unregistered in
        // handleServingOrder, so it is active from display status 2 until 4.
        PushDispatcher.getInstance().register(orderControlListener);
    }

    private void handleServingOrder(NOrderInfo info) {
        PushDispatcher.getInstance().unregister(orderControlListener);
        refreshRoute(info);
    }

    private void showRoute(NOrderInfo orderInfo) {
        // Coordinates are fixed once here, while endpoint names are read from the order each time
        // the router asks for a point.
        final LatLng startLatLng = new LatLng(orderInfo.mFromLat, orderInfo.mFromLng);
        final LatLng endLatLng = new LatLng(orderInfo.mToLat, orderInfo.mToLng);
        final NOrderInfo order = orderInfo;
        logWaitContract(startLatLng, endLatLng, order.mOrderId);
        routerPresenter.showRoute(new RouteResult() {
            @Override
            public List<PassWayPoint> getPassWayPoints() {
                return buildPassWayPoints(order);
            }

            @Override
            public NaviPoint getStartPoint() {
                // The label falls back from name to address to an empty string. For example, an
                // empty name with an address set uses the address.
                return new NaviPoint(startLatLng, StringUtils.isEmpty(order.mFromName) ? (StringUtils.isEmpty(order.mFromAddr) ? "" : order.mFromAddr) : order.mFromName, order.mFromPoiId);
            }

            @Override
            public NaviPoint getEndPoint() {
                return new NaviPoint(endLatLng, StringUtils.isEmpty(order.mToName) ? (StringUtils.isEmpty(order.mToAddr) ? "" : order.mToAddr) : order.mToName, order.mToPoiId);
            }
        });
        // A plain route has no navigation contract to report a stop, so onNaviStopped is called
        // directly when a listener is present.
        if (listener != null) {
            listener.onNaviStopped();
        }
    }

    private void logWaitContract(LatLng start, LatLng end, String orderId) {
        String startStr = start == null ? "" : start.toString();
        String endStr = end == null ? "" : end.toString();
        String posInfo = "start=" + startStr + ", dest=" + endStr;
        Logger.getInstance().error("NormalMapPresenter:WaitContract->" + posInfo + ", oid=" + orderId);
    }

    private void startNavi(final NOrderInfo orderInfo) {
        // Pickup navigation speaks navigation text through TTS at navigation priority, sends raw
        // sound data to NaviSoundPlayer and passes arrival events to handleArrival.
        routerPresenter.startPickupNavigation(new PickupNavigationContract() {
            @Override
            public NaviPoint getStartPoint() {
                return new NaviPoint(new LatLng(orderInfo.mFromLat, orderInfo.mFromLng), StringUtils.isEmpty(orderInfo.mFromName) ? (StringUtils.isEmpty(orderInfo.mFromAddr) ? "" : orderInfo.mFromAddr) : orderInfo.mFromName, orderInfo.mFromPoiId);
            }

            @Override
            public NaviPoint getEndPoint() {
                return new NaviPoint(new LatLng(orderInfo.mToLat, orderInfo.mToLng), StringUtils.isEmpty(orderInfo.mToName) ? (StringUtils.isEmpty(orderInfo.mToAddr) ? "" : orderInfo.mToAddr) : orderInfo.mToName, orderInfo.mToPoiId);
            }

            @Override
            public void onStartNaviSuccess() {
                Logger.getInstance().error("NormalMapPresenter:getPassenger->onStartNaviSuccess");
                if (listener != null) {
                    listener.onNaviStarted();
                }
            }

            @Override
            public void onStopNavi() {
                Logger.getInstance().error("NormalMapPresenter:getPassenger->onStopNavi");
                if (listener != null) {
                    listener.onNaviStopped();
                }
            }

            @Override
            public void onTtsText(String text) {
                TtsFacade.speakWithPriority(text, Priority.NAVI);
            }

            @Override
            public void onArrival(int event) {
                handleArrival(event);
            }

            @Override
            public void onNaviSound(NaviSoundData sound) {
                NaviSoundPlayer.playNaviSound(sound);
            }

            @Override
            public boolean isPassWayOrder() {
                Logger.getInstance().debug("NormalMapPresenter:get->isPassWayOrder : " + !CollectionUtil.isEmpty(orderInfo.mExtraStopInfos));
                // An order counts as pass-way when it has at least one extra stop of any status,
                // even if buildPassWayPoints filters them all out.
                return !CollectionUtil.isEmpty(orderInfo.mExtraStopInfos);
            }

            @Override
            public void onRouteInfo(String routeInfo) {
                // Auto-arrival handling runs only for orders where isLossRemand is false.
                if(orderInfo != null && !orderInfo.isLossRemand()){
                    AutoArrivalHelper.handleAutoArrival(routeInfo);
                }
            }

            @Override
            public List<PassWayPoint> getPassWayPoints() {
                return buildPassWayPoints(orderInfo);
            }
        });
    }

    private void refreshRoute(final NOrderInfo orderInfo) {
        // Send navigation is used for a serving order and keeps the same TTS, sound and arrival
        // routing as pickup navigation.
        routerPresenter.startSendNavigation(new SendNavigationContract() {
            @Override
            public NaviPoint getStartPoint() {
                if (orderInfo != null && orderInfo.mFromName != null) {
                    Logger.getInstance().error("路径刷新，起点名称：" + orderInfo.mFromName + "，经度（lng）：" + orderInfo.mFromLng + "，纬度(lat)：" + orderInfo.mFromLat);
                }
                // Unlike the pickup contract, the raw name is passed with no address fallback, so
                // a null name stays null; the log line above is skipped in that case.
                return new NaviPoint(new LatLng(orderInfo.mFromLat, orderInfo.mFromLng), orderInfo.mFromName, orderInfo.mFromPoiId);
            }

            @Override
            public NaviPoint getEndPoint() {
                if (orderInfo != null && orderInfo.mToName != null) {
                    Logger.getInstance().error("路径刷新，目的地名称：" + orderInfo.mToName + "，经度（lng）：" + orderInfo.mToLng + "，纬度(lat)：" + orderInfo.mToLat);
                }
                return new NaviPoint(new LatLng(orderInfo.mToLat, orderInfo.mToLng), orderInfo.mToName, orderInfo.mToPoiId);
            }

            @Override
            public void onStartNaviSuccess() {
                Logger.getInstance().error("NormalMapPresenter:send->onStartNaviSuccess");
                if (listener != null) {
                    listener.onNaviStarted();
                }
            }

            @Override
            public void onStopNavi() {
                Logger.getInstance().error("NormalMapPresenter:send->onStopNavi");
                if (listener != null) {
                    listener.onNaviStopped();
                }
            }

            @Override
            public void onTtsText(String text) {
                TtsFacade.speakWithPriority(text, Priority.NAVI);
            }

            @Override
            public void onArrival(int event) {
                handleArrival(event);
            }

            @Override
            public void onNaviSound(NaviSoundData sound) {
                NaviSoundPlayer.playNaviSound(sound);
            }

            @Override
            public List<PassWayPoint> getPassWayPoints() {
                return buildPassWayPoints(orderInfo);
            }

            @Override
            public boolean isPassWayOrder() {
                Logger.getInstance().debug("NormalMapPresenter:send->isPassWayOrder : " + !CollectionUtil.isEmpty(orderInfo.mExtraStopInfos));
                return !CollectionUtil.isEmpty(orderInfo.mExtraStopInfos);
            }

            @Override
            public void onArrivedPassPoint(PassWayPoint point) {
                if (point == null) {
                    Logger.getInstance().debug("NormalMapPresenter:send->arrivedPassPoint passWayPoint : null");
                    return;
                }
                Logger.getInstance().debug("NormalMapPresenter:send->arrivedPassPoint passWayPoint : " + point.toString());
                // Reaching a waypoint is rebroadcast locally with its stopPos under
                // extra_stop_pos. A null point sends nothing.
                Intent intent = new Intent("ACTION_REACH_40_METER_ROUTE_POINT_CARD");
                intent.putExtra("extra_stop_pos", point.stopPos);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onPassPointChanged(PassWayPoint point, boolean flag) {
            }
        });
    }

    /**
     * Returns null when the order has no extra-stop list, and an empty list when every stop has a
     * non-zero status. For example, stops with statuses 0, 1, 0 yield two points in list order.
     */
    private List<PassWayPoint> buildPassWayPoints(NOrderInfo orderInfo) {
        if (orderInfo.mExtraStopInfos == null) {
            return null;
        }
        List<PassWayPoint> list = new ArrayList<>();
        for (BroadOrder.ExtraStop extraStop : orderInfo.mExtraStopInfos) {
            // only stops with status 0 become pass-way points
            if (extraStop.mStatus != 0) {
                continue;
            }
            list.add(new PassWayPoint(extraStop.mRoutePointName, extraStop.mPoiId, extraStop.mChooseFlag, new LatLng(extraStop.lat, extraStop.lng), extraStop.mPos));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        Context context = AppContextHolder.getApplication();
        // Teardown removes the receiver with the same application context used to register it,
        // clears the global router listener and drops pending handler messages before the base
        // teardown runs.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        com.didi.map.sdk.maprouter.MapRouterManager.setRouterListener((com.didi.map.sdk.maprouter.MapRouterListener) null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
