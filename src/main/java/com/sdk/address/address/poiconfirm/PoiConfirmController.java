/*
 * Connects a PoiConfirmSelector on a map to the rest of the confirm screen, using settings from an
 * AddressParam, and stores the chosen point in the shared PoiConfirmResult state. init must run
 * before any other method because it creates the selector that all the others use.
 * setDepartureLocation writes the requested point into PoiConfirmResult and then moves the confirm
 * pin. When the selector reports a resolved POI, onAddressChanged writes its coordinates,
 * coordinate type, city id and absorb flag into the same PoiConfirmResult and forwards the event
 * to the listener. release restores map layers, resets the shared data manager and stops the
 * selector.
 */
package com.sdk.address.address.poiconfirm;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.map.poiconfirm.PoiConfirmDataManager;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.bubble.BubbleAnimator;
import com.didi.map.poiconfirm.recommend.TargetMarker;
import com.didi.map.poiconfirm.model.MapViewState;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.model.TextPair;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class PoiConfirmController implements PoiConfirmSelector.DepartureCallback {
    private final String TAG = "PoiConfirmPin";
    private Context context;

    private AddressParam addressParam;
    private Map map;
    private PoiConfirmSelector.DepartureCallback listener;
    private PoiConfirmSelector selector;
    private MapPadding mapPadding;

    /**
     * Passed to the option builder's setType in init, so changing it after init has no effect on
     * the selector; the fragment passes 1.
     */
    public int mode = 0;

    public PoiConfirmController(Context context, Map map ,int mode) {
        this.context = context;
        this.map = map;
        this.mode = mode;
    }

    /**
     * addressParam must be non-null because its fields are read right away. Registering this
     * object as the selector's listener is what routes selector events to onAddressChanged and
     * onReverseFailed below.
     */
    public void init(AddressParam addressParam, MapPadding mapPadding) {
        this.addressParam = addressParam;
        this.mapPadding = mapPadding;
        PoiConfirmOption.Builder builder
                = new PoiConfirmOption.Builder(context, map, map.getMapVendor(),addressParam.productid,addressParam.accKey);
        builder.setRequestParam(addressParam.getUserInfoCallback);

        builder.setCurrentInfo(addressParam.targetAddress);
        builder.setType(mode);
        selector = new PoiConfirmSelector(builder.build());
        selector.setAdsorbEnabled(false);
        selector.addListener(this);
     }


    /**
     * startPos is stored as the start location, while start is where the pin is moved. startAddr
     * is used as the start source and, when isSyncFinish is false, also as the source.
     */
    void setDepartureLocation(LatLng startPos,
                                     LatLng start, boolean isAutoFollow, Float bearing,
                                     boolean resetMarker, boolean isSyncFinish, String startAddr, MapPadding mapPadding) {

        PoiBaseLog.log("departurepin", "setDepartureLocation set loc move to: " + start);

        PoiConfirmResult.getSelectedPoi();
        PoiConfirmResult.getSource();
        PoiConfirmResult.getSelectedPoi().setAutoFollow(isAutoFollow);
        PoiConfirmResult.getSelectedPoi().setStartSource(startAddr);
        PoiConfirmResult.getSelectedPoi().setStartLocation(startPos);

        PoiConfirmResult.getSelectedPoi().setRecommendAbsorb(resetMarker);
        // With isSyncFinish true, the selected point and source keep their earlier values until
        // onAddressChanged writes the resolved POI.
        if (!isSyncFinish) {
            PoiConfirmResult.getSelectedPoi().setSource(startAddr);
            PoiConfirmResult.getSelectedPoi().setSelectedPoi(start);
        }

        // A null padding falls back to the padding given to init.
        if (mapPadding == null) {
            mapPadding = this.mapPadding;
        }

        // The selector gets the device's last known position only when one exists and is valid;
        // otherwise this step is skipped.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location != null && location.isValid()) {
            selector.setListener(buildLocationInfo(location));
        }

        // The auto-follow flag is passed inverted, so the fragment's true reaches the selector as
        // false.
        selector.changeConfirmPoiLocation(start, startAddr, mapPadding, resetMarker, isSyncFinish, !isAutoFollow, bearing);
    }

    /**
     * Copies each location field one to one into a new MapViewState.
     */
    private MapViewState buildLocationInfo(DIDILocation location) {
        MapViewState mapViewState = new MapViewState();
        mapViewState.longitude = location.getLongitude();
        mapViewState.latitude = location.getLatitude();
        mapViewState.bearing = location.getBearing();
        mapViewState.altitude = location.getAltitude();
        mapViewState.timestamp = location.getTime();
        mapViewState.provider = location.getProvider();
        mapViewState.speed = location.getSpeed();
        mapViewState.accuracy = location.getAccuracy();
        mapViewState.status = location.getStatus();
        return mapViewState;
    }

    @Override
    public void onAddressChanged(TextPair addr, PoiItem poiItem) {
        // The result is updated only when the POI and its base_info are present. The listener
        // below is still called when they are missing, including when poiItem is null.
        if (poiItem != null && poiItem.getPoi() != null && poiItem.getPoi().base_info != null) {
            RpcPoi poi = poiItem.getPoi();
            RpcPoiBaseInfo baseinfo = poi.base_info;
            LatLng latLng = new LatLng(baseinfo.lat, baseinfo.lng);
            String source = baseinfo.coordinate_type;
            // 设置结果
            PoiConfirmResult.getSelectedPoi().setSource(source);
            PoiConfirmResult.getSelectedPoi().setSelectedPoi(latLng);
            PoiConfirmResult.getSelectedPoi().setPoiState(baseinfo.city_id);
            // Only a value of exactly 1 counts as a recommended absorb; 0 or any other number
            // gives false.
            PoiConfirmResult.getSelectedPoi().setRecommendAbsorb(baseinfo.is_recommend_absorb == 1);

            PoiBaseLog.log("PoiConfirmpin", "onDepartureAddressChanged: " + baseinfo);
        }

        if (listener != null) {
            listener.onAddressChanged(addr, poiItem);
        }
    }


    @Override
    public void onReverseFailed(LatLng pos) {
        if (listener != null) {
            listener.onReverseFailed(pos);
        }
    }

    /**
     * This callback and the next two are not forwarded; only onAddressChanged and onReverseFailed
     * reach the listener.
     */
    @Override
    public void onDragStart() {

    }

    @Override
    public void onCityChanged(PoiItem cityItem) {

    }

    @Override
    public void onLoading(String addReqId, LatLng loadingLocation, String address) {

    }


    <T extends BubbleAnimator> T findBubble(Class clazz) {
        // The cast is unchecked, so a T that does not match the returned bubble fails only where
        // the caller uses the result.
        return (T) selector.findBubble(clazz);
    }

    void refresh() {
        selector.refreshMarker();
    }

    void setListener(PoiConfirmSelector.DepartureCallback listener) {
        this.listener = listener;
    }

    /**
     * Map layers are made visible again, which undoes the fragment's
     * setMapLayerVisible(isEnableMapDrag). The listener is removed before stop so this controller
     * gets no further callbacks.
     */
    void release() {
        PoiMapHelper.setMapLayerVisible(true, map);
        PoiConfirmDataManager.getInstance().reset();
        PoiConfirmResult.getSource();
        selector.removeListener(this);
        selector.stop();
    }

    /**
     * The fragment reads getPoi from this model when the confirm button is pressed.
     */
    public TargetMarker getConfirmModel(){
        return selector.getMoveController();
    }
}
