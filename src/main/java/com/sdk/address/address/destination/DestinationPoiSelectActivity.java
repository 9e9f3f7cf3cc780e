package com.sdk.address.address.destination;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.d;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.w;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.b_2;
import com.didi.map.destinationselector.bubble.c;
import com.didi.map.destinationselector.e.b;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.R;
import com.sdk.address.LocationProvider;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.ConfigUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.BusinessConfig;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Map screen for dragging a pin to a destination; confirming returns the chosen POI with result
 * code 11135.
 */
public class DestinationPoiSelectActivity extends BaseActivity implements d, DestinationPinSelector.b {

    private final String TAG = "DestinationPoiActivity";
    private PoiSelectParam selectParam = null;
    private MapView mapView;
    private Map map;
    private DestinationPinSelector pinSelector;
    private RpcPoi initialPoi;
    private RpcPoi selectedPoi;
    private LocationProvider locationProvider;
    private boolean beginTextShown = false;
    private String mapChooseType = "";
    private Button confirmButton = null;
    private TextView displayNameView = null;
    private TextView addressView = null;
    private ImageButton resetButton = null;
    // Never assigned in this class, so the pin selector uses the default padding
    private w mapPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_activity_destination_select);
        setTitle(getString(R.string.poi_one_destination_activity_title));

        locationProvider = new LocationProvider(this);
        Intent intent = getIntent();
        if (intent != null) {
            selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
        }
        // Without a param, or a valid start POI, no views or map are set up, so later lifecycle
        // calls that touch mapView or pinSelector depend on these steps having run.
        if (selectParam == null) {
            return;
        }
        mapChooseType = intent.getStringExtra("map_choose_type_param");
        // The start POI is read before any null check on startPoiAddressPair, so that pair must be
        // present.
        initialPoi = selectParam.startPoiAddressPair.rpcPoi;
        if (initialPoi != null && initialPoi.isValid()) {
            PoiDebugLog.logInfo(TAG, "onCreate-initialAddressPoi==" + initialPoi);
            initViews();
            initMap(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to the map view in the same order as the activity's own
        // lifecycle.
        mapView.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.b();
        locationProvider.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.c();
        locationProvider.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.d();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.e();
        locationProvider.destroy();
        // The pin selector only exists after the map became ready, so it must have been built by
        // then.
        pinSelector.c();
        pinSelector.b(this);
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    private void initViews() {
        mapView = findViewById(R.id.destination_map_view);
        confirmButton = findViewById(R.id.destination_confirm_button);
        // Confirming stays off until a POI has been resolved for the pin.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // selectedPoi is set only by the address-changed and fetch-failed callbacks, which
                // also enable this button.
                data.putExtra("poi_confirm_map_select_address", selectedPoi);
                setResult(11135, data);
                finish();
            }
        });

        displayNameView = findViewById(R.id.destination_display_name);
        addressView = findViewById(R.id.destination_address_all_name);

        resetButton = findViewById(R.id.map_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mapView != null) && (mapView.getMap() != null)) {
                    DIDILocation currentLocation = locationProvider.getLocation();
                    // A bottom padding of 200 keeps the pin clear of the bottom card, matching the
                    // initial placement.
                    w padding = new w(0, 0, 0, 200);
                    // Moving the pin makes the current choice stale, so confirming is turned off
                    // until a new address arrives.
                    confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
                    confirmButton.setEnabled(false);
                    pinSelector.g();
                    String currentLocationLog = "userLocation=" + ((currentLocation == null) ? "userLocation == null" : currentLocation.toString());
                    PoiDebugLog.logInfo(TAG, currentLocationLog);
                    // With no current location the pin goes back to the start POI, using its own
                    // coordinate type.
                    if (currentLocation != null) {
                        LatLng latLng = new LatLng(currentLocation.d(), currentLocation.e());
                        String coordinateType = ConfigUtil.toCoordinateType(currentLocation.j());
                        pinSelector.a(latLng, coordinateType, padding, true, true, true, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
                    } else {
                        RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
                        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
                        boolean useConfig = BusinessConfig.getInstance().isSupported(selectParam.businessType);
                        // The sixth flag is the inverse of business support, the same as in
                        // initPinSelector.
                        pinSelector.a(latLng, baseInfo.coordinate_type, padding, true, true, !useConfig, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
                    }
                }
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // Vendor must be chosen before the saved state is restored and the ready callback
        // registered.
        mapView.a(MapVendor.DIDI);
        mapView.a(savedInstanceState);
        mapView.a(this);
    }


    // Called once the map is ready
    @Override
    public void a(Map map) {
        this.map = map;
        // Runs once the map is ready; the pin selector needs the map, so it is built only here.
        map.a().d(false);
        locationProvider.bindMap(this.map);
        initPinSelector();
    }

    private void initPinSelector() {
        // This padding is built but not handed to the pin selector
        w selectorPadding = new w();
        selectorPadding.b = b.a(this, 72.0f);
        selectorPadding.d = b.a(this, 220.0f);
        selectorPadding.a = 50;
        selectorPadding.c = 50;
        b_2.a_2 builder = new b_2.a_2(this, map, map.e(), selectParam.productid, selectParam.accKey, selectParam.businessType, "");
        // Start and end POIs are handed to the builder only when their pair holds a POI.
        if (selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.hasPoi()) {
            builder.a(selectParam.startPoiAddressPair.rpcPoi.base_info);
        }
        if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasPoi()) {
            builder.b(selectParam.endPoiAddressPair.rpcPoi.base_info);
        }
        builder.a(mapChooseType);
        pinSelector = new DestinationPinSelector(builder.a());
        pinSelector.a(true);
        pinSelector.a(this);
        RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
        // mapPadding is never assigned, so the default padding of 200 at the bottom is always
        // used.
        w padding = (mapPadding != null) ? mapPadding : new w(0, 0, 0, 200);
        boolean useConfig = BusinessConfig.getInstance().isSupported(selectParam.businessType);
        pinSelector.a(latLng, baseInfo.coordinate_type, padding, true, true, !useConfig, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
        // The pin starts at the start POI and the bubble shows the opening hint until an address
        // is resolved.
        pinSelector.g();
        c bubble = pinSelector.a(c.class);
        if (bubble != null) {
            bubble.a(getString(R.string.poi_one_address_select_destination_begin_text));
            bubble.c();
        }
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    // The pin started moving: disable confirming and show the dragging hint
    @Override
    public void a() {
        confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
        confirmButton.setEnabled(false);
        pinSelector.g();
        c bubble = pinSelector.a(c.class);
        if (bubble != null) {
            bubble.a(getString(R.string.poi_one_address_select_destination_dragging_text));
            bubble.c();
        }
    }

    // Fetching the address failed: fall back to a default POI at the given point
    @Override
    public void a(LatLng point) {
        // When point is null the log shows the literal text "latLng", but the lines below still
        // dereference point.
        String latLngLog = "onFetchAddressFailed-latLng==" + (point == null ? "latLng" : point.toString());
        PoiDebugLog.logInfo(TAG, latLngLog);
        String addressStr = getResources().getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
        poiBaseInfo.displayname = addressStr;
        poiBaseInfo.address = addressStr;
        poiBaseInfo.addressAll = addressStr;
        // A city id of -1 and poi id "rgeo_default" mark this as a fallback POI rather than a
        // server result.
        poiBaseInfo.city_id = -1;
        poiBaseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        poiBaseInfo.poi_id = "rgeo_default";
        poiBaseInfo.srctag = "end_drag_map_default";
        poiBaseInfo.lat = point.latitude;
        poiBaseInfo.lng = point.longitude;
        // The coordinate type follows the map vendor because the point comes from the map, not
        // from a server.
        poiBaseInfo.coordinate_type = ConfigUtil.coordinateTypeOfVendor(mapView.getMapVendor());
        RpcPoi destinationPoi = new RpcPoi();
        destinationPoi.base_info = poiBaseInfo;
        selectedPoi = destinationPoi;
        displayNameView.setText(getResources().getString(R.string.poi_one_address_select_destination_location_address));
        // The fallback has no detail line, so the second line is cleared.
        addressView.setText("");
        confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
        confirmButton.setEnabled(true);
        pinSelector.g();
        c bubble = pinSelector.a(c.class);
        if (bubble != null) {
            // The first resolved address shows the opening text once; every later one shows the
            // end text.
            if (!beginTextShown) {
                bubble.a(getString(R.string.poi_one_address_select_destination_begin_text));
                beginTextShown = true;
            } else {
                bubble.a(getString(R.string.poi_one_address_select_destination_end_text));
            }
            bubble.c();
        }
    }

    // Only refreshes the pin
    @Override
    public void a(String isoDisplayName, LatLng latLng, String isoDisplayAddress) {
        pinSelector.g();
    }

    // The destination address changed: show it and enable confirming
    @Override
    public void a(com.didi.map.destinationselector.c.g isoAddressInfo, com.didi.map.destinationselector.c.d poiSelection) {
        pinSelector.g();
        if (poiSelection != null) {
            RpcPoi rpcPoi = poiSelection.a();
            StringBuilder poiLog = new StringBuilder();
            poiLog.append("onDestinationAddressChanged-rpcPoi==");
            String poiData = (rpcPoi == null ? "rpcPoi==null" : rpcPoi).toString();
            poiLog.append(poiData);
            PoiDebugLog.logInfo(TAG, poiLog.toString());
            // Invalid or missing POIs leave the previous selection and button state unchanged.
            if (rpcPoi != null && rpcPoi.isValid()) {
                selectedPoi = rpcPoi;
                displayNameView.setText(rpcPoi.base_info.displayname);
                showPoiCard(rpcPoi);
                confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
                confirmButton.setEnabled(true);
                pinSelector.g();
                c bubble = pinSelector.a(c.class);
                if (bubble != null) {
                    if (!beginTextShown) {
                        bubble.a(getString(R.string.poi_one_address_select_destination_begin_text));
                        beginTextShown = true;
                    } else {
                        bubble.a(getString(R.string.poi_one_address_select_destination_end_text));
                    }
                    bubble.c();
                }
            }
        }
    }

    @Override
    public void a(com.didi.map.destinationselector.c.d poiSelection) {

    }

    private void showPoiCard(RpcPoi newPoi) {
        ContentAndColor bottomCardInfo = null;
        // The bottom card text, when present and non-empty, replaces the full address.
        if (newPoi.extend_info != null && newPoi.extend_info.endBottomCardInfo != null) {
            bottomCardInfo = newPoi.extend_info.endBottomCardInfo.cardBottom;
        }
        if (bottomCardInfo != null && !TextUtils.isEmpty(bottomCardInfo.content)) {
            addressView.setText(bottomCardInfo.content);
        } else {
            addressView.setText(newPoi.base_info.addressAll);
        }
        if (bottomCardInfo != null && !TextUtils.isEmpty(bottomCardInfo.contentColor)) {
            // Color.parseColor throws on a malformed color string, so the server value has to be a
            // valid color.
            addressView.setTextColor(Color.parseColor(bottomCardInfo.contentColor));
            return;
        }
        // Without a card color the default second-line color is restored, so a color from an
        // earlier POI does not carry over.
        addressView.setTextColor(getResources().getColor(R.color.poi_one_address_bottom_second_line_color));
    }
}
