/*
 * Serves as the shared base of the order-flow map presenters, driving a MapComponentView and the
 * map-router presenter it exposes. onCreate must run first: it forwards creation to the view,
 * takes the router presenter from it and hands it to MapCallbackHolder, and registers the hosting
 * Activity with OnekeyReportManager, which onDestroy undoes. Package-level helpers for subclasses
 * push order and driver details into the router, send one-shot arrival broadcasts, change the
 * destination and restart voice broadcast. A push handler turns peer position pushes into a
 * passenger marker on the route for orders whose mIsCarPool is not 2. Every order lookup goes
 * through getOrderInfo, which yields null on failure.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.listener.NaviDataListener;
import com.didi.common.navigation.data.NaviDriverInfo;
import com.didi.common.navigation.data.NaviPoint;
import com.didi.map.sug.business.data.POI;
import com.didi.sdk.dpush.PushDispatcher;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.preference.ServingPreference;
import com.didichuxing.driver.orderflow.ordercontrol.data.PositionInfo;
import com.didichuxing.driver.orderflow.ordercontrol.push.PushHandler;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.BroadcastParams;
import com.didichuxing.map.maprouter.sdk.base.DestinationInfo;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.util.LocationUtils;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.map.view.MapComponentView;
import com.garvidor.didi.gsui.orderflow.common.component.map.view.MapStateListener;
import com.garvidor.didi.map.DMapNavi;
import com.garvidor.didi.map.OnekeyReportManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowMapPresenter extends IPresenter<MapComponentView> {


    /**
     * Set by setMapListener; package-private so presenters in this package can reach it directly.
     */
    MapStateListener listener;
    /**
     * Null until onCreate reads it from the view; the helpers below check it before use.
     */
    MapRouterContract.RouterPresenter routerPresenter;
    /**
     * Passenger head image cached for carpool markers; it is filled by a Glide callback and only
     * requested while still null.
     */
    private Bitmap headBitmap;

    public BaseFlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view.onCreate(savedInstanceState);
        routerPresenter = view.getPresenter();
        MapCallbackHolder.setListener(routerPresenter);

        DMapNavi.destroyNavi();
        // The cast requires this presenter's context to be an Activity; onDestroy unregisters the
        // same one.
        OnekeyReportManager.register((Activity) context);
    }

    /**
     * Does nothing but log unless both the router presenter and the current order exist; the
     * driver ID, phone and ticket come from ImConfig, and the rest comes from the order and the
     * app.
     */
    void initMapRouter() {
        NOrderInfo order = getOrderInfo();
        if (routerPresenter != null && order != null) {
            NaviDriverInfo data = new NaviDriverInfo();
            data.travelId = order.mTravelId;
            data.driverIdNumber = ImConfig.getInstance().getDriverIdString();
            data.phone = ImConfig.getInstance().getDriverPhone();
            data.ticket = ImConfig.getInstance().getDriverTicket();
            routerPresenter.setDriverInfo(data);
            routerPresenter.setOrderId(order.mOrderId);
            routerPresenter.setSid(order.mSid);
            routerPresenter.setOrderStatus(order.mStatus);
            routerPresenter.setAppVersion(DriverApplication.getInstance().getVersionName());
            routerPresenter.setNaviDataListener(new NaviDataListener() {
                @Override
                public boolean onDataReceived(long l, byte[] data) {
                    return false;
                }
            });
            // With mIsCarPool 0 the router gets one route point keyed by the passenger ID and
            // order ID; other values set no point here.
            if (order.mIsCarPool == 0) {
                RoutePoint point = new RoutePoint();
                point.setId(String.valueOf(order.passenger_id));
                point.setOrderId(order.mOrderId);
                routerPresenter.setRoutePoint(point);
            }

            Logger.getInstance().trace("BaseFlowMapPresenter->initMapRouter:" + order.mTravelId + ", " + order.mOrderId + ", " + order.mStatus);

        } else {
            Logger.getInstance().trace("BaseFlowMapPresenter->initMapRouter: order or map is null");
        }
    }

    /**
     * Returns null instead of throwing when the order lookup fails, so every caller checks for
     * null.
     */
    NOrderInfo getOrderInfo() {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().trace("BaseFlowMapPresenter:getOrder-> order is null");
        }
        return order;
    }

    /**
     * Reacts only when mIsFastCar is 1 and the display status is 4, which the switch sends on to
     * the destination-arrival broadcast.
     */
    void handleArrival(int arrivalDistance) {
        NOrderInfo order = getOrderInfo();
        if (order == null) {
            return;
        }
        if (order.getDisplayStatus() == 4 && order.mIsFastCar == 1) {
            switch (order.getDisplayStatus()) {
                case 1:
                    sendStartArrivalBroadcast(arrivalDistance);
                    break;
                case 4:
                    sendDestinationArrivalBroadcast(arrivalDistance);
                    break;
            }
        }
    }

    /**
     * Fires once per saved flag: a distance of 1 to 199 sends the local broadcast and sets the
     * preference. So 150 sends it and a later 120 does not, while 0 or 200 never sends.
     */
    private void sendStartArrivalBroadcast(int arrivalDistance) {
        if (arrivalDistance > 0 && arrivalDistance < 200 && !ServingPreference.getInstance().isArriveFromStationPlay()) {
            Intent arrivaFromStationlIntent = new Intent(ACTION_ARRIVAL_START_POSITION_BEFORE_200);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(arrivaFromStationlIntent);
            ServingPreference.getInstance().setArriveFromStationPlay(true);
        }
    }

    /**
     * Follows the same one-shot rule as the start broadcast, but is guarded by the broadcast-TTS
     * preference flag, which sending sets to true.
     */
    private void sendDestinationArrivalBroadcast(int arrivalDistance) {
        if (arrivalDistance > 0 && arrivalDistance < 200 && !ServingPreference.getInstance().isBroadcastTtsEnabled()) {
            final Intent destinationIntent = new Intent(ACTION_ARRIVAL_DESTINATION_BEFORE_200);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(destinationIntent);
            ServingPreference.getInstance().setBroadcastTtsEnabled(true);
        }
    }

    /**
     * Takes the first position whose address equals the order ID, skipping null entries. Nothing
     * is updated when none matches, its coordinates fail LocationUtils.isValid, or the router
     * presenter is missing.
     */
    private void updateCarPoolRoute(List<PositionInfo> datas, NOrderInfo order) {
        PositionInfo info = null;
        for (PositionInfo position : datas) {
            if (position != null && position.address != null && position.address.equals(order.mOrderId)) {
                info = position;
                break;
            }
        }
        if (info != null && LocationUtils.isValid(info.longitude, info.latitude) && routerPresenter != null) {
            routerPresenter.updateRoutePoints(buildCarPoolMarkers(info, order));
        }
    }

    /**
     * Glide delivers the head image later, so the marker built in this call carries whatever
     * headBitmap holds now, null on the first call; later pushes pick up the loaded image.
     */
    private List<RoutePoint> buildCarPoolMarkers(PositionInfo info, NOrderInfo order) {
        if (headBitmap == null) {
            Glide.with(DriverApplication.getInstance())
                    .load(order.mCarPoolPsgHeadUrl)
                    .asBitmap()
                    .into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            headBitmap = (Bitmap) resource;
                        }
                    });
        }
        List<RoutePoint> pois = new ArrayList<>(1);
        NaviPoint position = new NaviPoint();
        position.longitude = info.longitude;
        position.latitude = info.latitude;
        RoutePoint point = new RoutePoint();
        point.setPosition(position);
        point.setId(order.mOrderId);
        point.setIcon(headBitmap);
        pois.add(point);
        return pois;
    }

    private static final String ACTION_ARRIVAL_START_POSITION_BEFORE_200 = "action_arrival_start_position_before_200";
    private static final String ACTION_ARRIVAL_DESTINATION_BEFORE_200 = "action_arrival_destination_before_200";

    /**
     * Receives peer position lists for its message type and forwards them only when an order
     * exists, the list is not null and mIsCarPool is not 2; onDestroy unregisters it from
     * PushDispatcher.
     */
    protected PushHandler orderControlListener = new PushHandler(MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
        @Override
        public void handlePeers(List<PositionInfo> datas) {
            NOrderInfo order = getOrderInfo();
            if (order != null && datas != null && isValidCarPool(order)) {
                updateCarPoolRoute(datas, order);
            }
        }
    };


    /**
     * Reads the new destination from the params_poi extra; a null intent, router presenter or POI
     * leaves navigation unchanged.
     */
    void modifyNavigation(Intent intent) {
        if (intent == null || routerPresenter == null) {
            Logger.getInstance().trace("NormalMapPresenter:modifyNavi-> presenter or intent is null");
            return;
        }
        POI poi = intent.getParcelableExtra("params_poi");
        if (poi == null) {
            return;
        }
        // The spoken prompt is the modify_navigation_destination string followed by the POI name,
        // and it is skipped when the name is empty; the destination still changes.
        if (!StringUtils.isEmpty(poi.displayName)) {
            TtsFacade.speak(StringUtils.getString(context, R.string.modify_navigation_destination) + poi.displayName);
        }
        LatLng latLng = new LatLng(poi.latitude, poi.longitude);
        Logger.getInstance().trace("NormalMapPresenter#modifyNavi:" + latLng.toString() + ", " + poi.displayName);
        routerPresenter.modifyDestination(new DestinationInfo(latLng, poi.displayName));
    }

    /**
     * If the router reports its broadcast already started, startBroadcast is called again with
     * null parameters; otherwise nothing happens.
     */
    void handleBroadcast() {
        if (routerPresenter == null) {
            Logger.getInstance().trace("BaseFlowMapPresenter:handleBroadcast-> presenter is null");
            return;
        }
        boolean isStartedBroadcast = routerPresenter.isBroadcastStarted();
        Logger.getInstance().trace("BaseFlowMapPresenter:handleBroadcast->" + isStartedBroadcast);
        if (isStartedBroadcast) {
            routerPresenter.startBroadcast((BroadcastParams) null);
        }
    }

    /**
     * True for every order whose mIsCarPool is not 2, including 0.
     */
    private boolean isValidCarPool(NOrderInfo order) {
        return order != null && order.mIsCarPool != 2;
    }


    public void setMapListener(MapStateListener listener) {
        this.listener = listener;
    }

    public MapRouterContract.RouterPresenter getRouterPresenter() {
        return routerPresenter;
    }

    /**
     * Passes the intent's data byte array to the router. The intent must be non-null while a
     * router presenter exists, and a missing extra is passed on as null.
     */
    protected void onMapDataReceived(Intent intent) {
        if (routerPresenter != null) {
            byte[] data = intent.getByteArrayExtra("data");
            routerPresenter.setMapData(data);
        }
    }

    @Override
    protected void onStart() {
        view.onStart();
    }

    @Override
    protected void onResume() {
        view.onResume();
    }

    @Override
    protected void onPause() {
        view.onPause();
    }

    @Override
    protected void onStop() {
        view.onStop();
    }

    /**
     * Unregisters the push handler and the Activity before the view is destroyed.
     */
    @Override
    protected void onDestroy() {
        PushDispatcher.getInstance().unregister(orderControlListener);
        OnekeyReportManager.unregister((Activity) context);
        view.onDestroy();
    }


}
