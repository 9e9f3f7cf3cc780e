/*
 * Drives the order-flow map for a prospect order through one router mode, prospect navigation,
 * whose navigation type is chosen from the order's display status. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, forwards order status changes. When the router
 * has started, those changes wait until its animation finishes. Display status 1 starts type 0 and
 * registers the order-control push listener, 2 logs the endpoints and starts type 1, and 4 starts
 * type 2. Map push intents pass their raw bytes to the router.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.presenter;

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
import com.didichuxing.map.maprouter.sdk.base.AnimationFinishListener;
import com.didichuxing.map.maprouter.sdk.base.NaviPoint;
import com.didichuxing.map.maprouter.sdk.base.ProspectNavigationContract;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.map.NaviSoundPlayer;

public class ProspectMapPresenter extends BaseFlowMapPresenter {

    public ProspectMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerReceiver();
    }

    private void registerReceiver() {
        Context context = AppContextHolder.getApplication();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_serving_activity_finished");
        intentFilter.addAction("action_modify_navigation_destination");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // There is no empty-action check here, so a null action falls through to
            // handleBroadcast(null), which then matches no status case.
            String action = intent == null ? null : intent.getAction();
            Logger.getInstance().error("ProspectMapPresenter:onReceive-->" + action);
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

    @Override
    protected void onMapDataReceived(final Intent intent) {
        if (routerPresenter != null) {
            byte[] data = intent.getByteArrayExtra("data");
            routerPresenter.onPushData(data);
        }
    }

    /**
     * Without a router the event is dropped; once the router has started, handling waits for its
     * animation-finish callback.
     */
    private void handleBroadcast(final String action) {
        if (routerPresenter == null) {
            Logger.getInstance().error("ProspectMapPresenter:handleBroadcast -->presenter is null");
            return;
        }
        boolean isStart = routerPresenter.isStarted();
        Logger.getInstance().error("ProspectMapPresenter:handleBroadcast --> isStart = " + isStart);
        if (isStart) {
            routerPresenter.setAnimationFinishListener(new AnimationFinishListener() {
                @Override
                public void onAnimationFinished() {
                    Logger.getInstance().error("ProspectMapPresenter : animFinished");
                    handleOrderStatus(action);
                }
            });
        } else {
            handleOrderStatus(action);
        }
    }

    private void handleOrderStatus(final String action) {
        // The order is read at handling time, so a deferred call uses the order that is current
        // then.
        final NOrderInfo orderInfo = getOrderInfo();
        if (orderInfo == null) {
            return;
        }
        if ("action_order_status_changed".equals(action)) {
            initMapRouter();
            // Display status maps to navigation type: 1 gives 0, 2 gives 1 and 4 gives 2. Other
            // statuses only reinitialise the router.
            switch (orderInfo.getDisplayStatus()) {
                case 1:
                    startNavigationAndListen(orderInfo);
                    break;
                case 2:
                    handleServingOrder(orderInfo);
                    break;
                case 4:
                    handleArrivedOrder(orderInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void startNavigationAndListen(NOrderInfo orderInfo) {
        startNavigation(orderInfo, 0);
        // The push listener is registered after navigation is requested, for display status 1
        // only.
        PushDispatcher.getInstance().register(orderControlListener);
    }

    private void handleServingOrder(NOrderInfo orderInfo) {
        logWaitContract(orderInfo);
        startNavigation(orderInfo, 1);
    }

    /**
     * The endpoints built here are used only for the log line and are not passed to navigation.
     */
    private void logWaitContract(NOrderInfo orderInfo) {
        final LatLng startLatLng = new LatLng(orderInfo.mFromLat, orderInfo.mFromLng);
        final LatLng endLatLng = new LatLng(orderInfo.mToLat, orderInfo.mToLng);
        String startStr = startLatLng == null ? "" : startLatLng.toString();
        String endStr = endLatLng == null ? "" : endLatLng.toString();
        String posInfo = "start=" + startStr + ", dest=" + endStr;
        Logger.getInstance().error("ProspectMapPresenter:WaitContract-->" + posInfo + ", oid=" + orderInfo.mOrderId);
    }

    private void handleArrivedOrder(final NOrderInfo orderInfo) {
        startNavigation(orderInfo, 2);
    }

    private void startNavigation(final NOrderInfo orderInfo, final int navType) {
        // The contract exposes only a destination and a navigation type, and handles start, stop
        // and sound callbacks, with no TTS or arrival handling.
        routerPresenter.startProspectNavigation(new ProspectNavigationContract() {
            @Override
            public NaviPoint getStartPoint() {
                // 无起点
                return null;
            }

            @Override
            public NaviPoint getEndPoint() {
                // The destination carries the raw name with no address fallback and no POI id.
                return new NaviPoint(new LatLng(orderInfo.mToLat, orderInfo.mToLng), orderInfo.mToName);
            }

            @Override
            public int getNaviType() {
                // This is the value chosen in handleOrderStatus: 0, 1 or 2.
                return navType;
            }

            @Override
            public void onStartNaviSuccess() {
                Logger.getInstance().error("ProspectMapPresenter:getPassenger->onStartNavSuccess");
                if (listener != null) {
                    listener.onNaviStarted();
                }
            }

            @Override
            public void onStopNavi() {
                Logger.getInstance().error("ProspectMapPresenter:getPassenger->onStopNav");
                if (listener != null) {
                    listener.onNaviStopped();
                }
            }

            @Override
            public void onNaviSound(NaviSoundData sound) {
                NaviSoundPlayer.playNaviSound(sound);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed with the application context used at registration, and the
        // global router listener is cleared before the base teardown runs.
        Context context = AppContextHolder.getApplication();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        com.didi.map.sdk.maprouter.MapRouterManager.setRouterListener((com.didi.map.sdk.maprouter.MapRouterListener) null);
        super.onDestroy();
    }
}
