/*
 * Wraps a MapRouterView as the order flow's map view, exposing the router presenter it owns and
 * forwarding each lifecycle call to it. All setup happens in the constructor: it builds the view
 * and takes its presenter, then writes driver and device details into DDMapGlobalInfo and into
 * that presenter. The travel ID comes from the current serving order and stays null when there is
 * none or the lookup throws.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.common.map.constant.DiDiMapLanguage;
import com.didi.common.navigation.data.NaviDriverInfo;
import com.didi.map.sdk.maprouter.DDMapGlobalInfo;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.MapUIOptions;
import com.garvidor.didi.config.ImConfig;

public class MapRouterComponent implements MapComponentView {

    private Context context;

    private MapRouterContract.RouterView mapView;
    private MapRouterContract.RouterPresenter presenter;


    public MapRouterComponent(Context context) {
        this.context = context;

        // The presenter must be taken from this view before configureMap runs, because
        // configureMap writes into it.
        mapView = new MapRouterView(context);
        presenter = mapView.getPresenter();

        configureMap();
    }

    /**
     * Driver ticket, phone and ID string come from ImConfig; device ID and model, the tracking
     * driver ID and the app version come from their facades.
     */
    private void configureMap() {
        ImConfig config = ImConfig.getInstance();
        String travelId = null;
        NOrderInfo order = null;
        try {
             order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (order != null) {
            travelId = order.mTravelId;
        }
        NaviDriverInfo params = new NaviDriverInfo();
        params.ticket = config.getDriverTicket();
        params.phone = config.getDriverPhone();
        params.driverIdNumber = config.getDriverIdString();
        params.travelId = travelId;
        setMapGlobalInfo(params);

        DDMapGlobalInfo.setDeviceId(DeviceInfoFacade.getInstance().getDeviceId());
        DDMapGlobalInfo.setDeviceModel(DeviceInfoFacade.getInstance().getDeviceModel());
        DDMapGlobalInfo.setDriverId(SessionInfoFacade.getInstance().getTrackingSnapshot().driverId);
        DDMapGlobalInfo.setAppVersion(DriverApplication.getInstance().getVersionName());

        configureTraceStore();
        configureRouterView(params, travelId);
    }

    /**
     * Writes into static DDMapGlobalInfo fields, so the values are shared beyond this instance;
     * the driver ID string is stored as the app ID.
     */
    private void setMapGlobalInfo(NaviDriverInfo params) {
        DDMapGlobalInfo.setAppId(params.driverIdNumber);
        DDMapGlobalInfo.setPhone(params.phone);
        DDMapGlobalInfo.setTicket(params.ticket);
        DDMapGlobalInfo.setTravelId(params.travelId);
    }

    private void configureTraceStore() {
        presenter.setDriverId(SessionInfoFacade.getInstance().getTrackingSnapshot().driverId);
        presenter.setAppVersion(DriverApplication.getInstance().getVersionName());
    }

    /**
     * Map UI options go in with enabled set to false, and the language is passed as the ordinal of
     * LAN_CHINESE_FON.
     */
    private void configureRouterView(NaviDriverInfo params, String travelId) {
        presenter.setDriverInfo(params);
        Logger.getInstance().trace("FlowMapView:init->traverId=" + travelId);
        MapUIOptions mapUIOptions = new MapUIOptions();
        mapUIOptions.enabled = false;
        presenter.setMapOptions(mapUIOptions);
        presenter.setLanguage(DiDiMapLanguage.LAN_CHINESE_FON.ordinal());
    }


    /**
     * The cast relies on mapView being a View, as the MapRouterView made in the constructor must
     * be.
     */
    @Override
    public View getView() {

        return (View) mapView;
    }

    @Override
    public MapRouterContract.RouterPresenter getPresenter() {
        return presenter;
    }

    /**
     * Each lifecycle call is passed to the wrapped map view when it exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    public void onResume() {
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null)
            mapView.onStop();
    }

    @Override
    public void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
    }
}
