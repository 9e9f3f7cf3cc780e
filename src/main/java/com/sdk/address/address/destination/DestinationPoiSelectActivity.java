/*
 * Lets the user pick a destination by moving a pin on a map that starts at the start POI passed in
 * the launching intent. onCreate reads the PoiSelectParam and builds the views and map only when
 * that start POI is valid; getMapAsync then leads to onMapReady, which builds the
 * DestinationPinSelector. The selector's callbacks (drag start, address changed, reverse geocode
 * failed) update selectedPoi, the name and address labels, the confirm button state and the bubble
 * text. The confirm button returns selectedPoi to the caller, and the lifecycle methods forward to
 * mapView and locationProvider.
 */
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
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.DestinationParams;
import com.didi.map.destinationselector.bubble.OneLineBubble;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.event.TitledText;
import com.didi.map.destinationselector.util.DensityUtils;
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

public class DestinationPoiSelectActivity extends BaseActivity implements OnMapReadyCallback, DestinationPinSelector.DestinationSelectorListener {

    private final String TAG = "DestinationPoiActivity";
    private PoiSelectParam selectParam = null;
    private MapView mapView;
    private Map map;
    private DestinationPinSelector pinSelector;
    /**
     * Start POI taken from the param; its validity decides whether the screen is built at all, and
     * its base_info also places the pin at first.
     */
    private RpcPoi initialPoi;
    /**
     * POI handed back on confirm, set only by onAddressChanged with a valid POI or by the fallback
     * in onReverseGeocodeFailed; these are the only places that enable the confirm button.
     */
    private RpcPoi selectedPoi;
    private LocationProvider locationProvider;
    /**
     * The first resolved address, real or fallback, keeps the begin hint in the bubble and sets
     * this flag; every later one shows the end text. Nothing resets it.
     */
    private boolean beginTextShown = false;
    private String mapChooseType = "";
    private Button confirmButton = null;
    private TextView displayNameView = null;
    private TextView addressView = null;
    private ImageButton resetButton = null;
    // Never assigned in this class, so the pin selector uses the default padding
    private MapPadding mapPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_activity_destination_select);
        setTitle(getString(R.string.poi_one_destination_activity_title));

        // Created before the param check because onResume, onPause and onDestroy call it without a
        // null check, even when onCreate returns early.
        locationProvider = new LocationProvider(this);
        Intent intent = getIntent();
        if (intent != null) {
            selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
        }
        // Without a param, or a valid start POI, no views or map are set up, so later lifecycle
        // calls skip mapView and pinSelector when they are missing.
        if (selectParam == null) {
            return;
        }
        mapChooseType = intent.getStringExtra("map_choose_type_param");
        // The start POI validates the launch here and later centres the pin in initPinSelector and
        // in the reset fallback.
        initialPoi = selectParam.startPoiAddressPair.rpcPoi;
        if (initialPoi != null && initialPoi.isValid()) {
            PoiDebugLog.logInfo(TAG, "onCreate-initialAddressPoi==" + initialPoi);
            // initViews must run first because initMap calls into the mapView it looks up.
            initViews();
            initMap(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        locationProvider.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        locationProvider.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        locationProvider.destroy();
        // The pin selector only exists after the map became ready, so it may not have been built.
        if (pinSelector != null) {
            pinSelector.stop();
            pinSelector.removeListener(this);
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide-out; 0 gives no enter animation to the
        // screen below.
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    private void initViews() {
        mapView = findViewById(R.id.destination_map_view);
        confirmButton = findViewById(R.id.destination_confirm_button);
        // Stays disabled until a destination has resolved in onAddressChanged or
        // onReverseGeocodeFailed.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Hands the current selection back under this extra key with result code 11135,
                // then closes.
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
                // Does nothing until the map exists.
                if ((mapView != null) && (mapView.getMap() != null)) {
                    // Recentres on the user's current location, or on the start POI if no location
                    // is known. Confirm is disabled first because moving the pin leads to a new
                    // address callback.
                    DIDILocation currentLocation = locationProvider.getLocation();
                    // Bottom padding of 200 px, the same default that initPinSelector uses when
                    // mapPadding is null.
                    MapPadding padding = new MapPadding(0, 0, 0, 200);
                    confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
                    confirmButton.setEnabled(false);
                    pinSelector.refreshMarker();
                    String currentLocationLog = "userLocation=" + ((currentLocation == null) ? "userLocation == null" : currentLocation.toString());
                    PoiDebugLog.logInfo(TAG, currentLocationLog);
                    if (currentLocation != null) {
                        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        // Converts the location's coordinate type into the form the selector
                        // takes; the fallback branch passes the start POI's own coordinate_type.
                        String coordinateType = ConfigUtil.toCoordinateType(currentLocation.getCoordinateType());
                        pinSelector.changeDepartureLocation(latLng, coordinateType, padding, true, true, true, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
                    } else {
                        RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
                        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
                        boolean useConfig = BusinessConfig.getInstance().isSupported(selectParam.businessType);
                        // Here the sixth argument is the inverse of whether BusinessConfig
                        // supports the business type, while the current-location branch always
                        // passes true.
                        pinSelector.changeDepartureLocation(latLng, baseInfo.coordinate_type, padding, true, true, !useConfig, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
                    }
                }
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // The order matters: choose the vendor, forward onCreate with the saved state, then
        // request the map, which arrives in onMapReady.
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }


    // Called once the map is ready
    @Override
    public void onMapReady(Map map) {
        this.map = map;
        // Hides the map's built-in controls. The map is then bound to the location provider before
        // the selector is built on it.
        map.getUiSettings().setControlsEnabled(false);
        locationProvider.bindMap(this.map);
        initPinSelector();
    }

    private void initPinSelector() {
        // This padding is built but not handed to the pin selector
        MapPadding selectorPadding = new MapPadding();
        selectorPadding.top = DensityUtils.dip2px(this, 72.0f);
        selectorPadding.bottom = DensityUtils.dip2px(this, 220.0f);
        selectorPadding.left = 50;
        selectorPadding.right = 50;
        // The last builder argument is an empty string. Start and destination points are set only
        // when their pairs hold a POI.
        DestinationParams.Builder builder = new DestinationParams.Builder(this, map, map.getMapVendor(), selectParam.productid, selectParam.accKey, selectParam.businessType, "");
        if (selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.hasPoi()) {
            builder.setStartPoint(selectParam.startPoiAddressPair.rpcPoi.base_info);
        }
        if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasPoi()) {
            builder.setDestPoint(selectParam.endPoiAddressPair.rpcPoi.base_info);
        }
        // Forwards the map_choose_type_param extra as the selector's source tag.
        builder.setFromSrcTag(mapChooseType);
        pinSelector = new DestinationPinSelector(builder.build());
        pinSelector.setAbsorbEnabled(true);
        pinSelector.addListener(this);
        RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
        LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
        MapPadding padding = (mapPadding != null) ? mapPadding : new MapPadding(0, 0, 0, 200);
        boolean useConfig = BusinessConfig.getInstance().isSupported(selectParam.businessType);
        // Places the pin on the start POI with the same flags as the reset button's fallback
        // branch.
        pinSelector.changeDepartureLocation(latLng, baseInfo.coordinate_type, padding, true, true, !useConfig, Float.valueOf(ConfigUtil.getDefaultZoomLevel()));
        pinSelector.refreshMarker();
        // The bubble starts with the begin hint. The first resolved address shows that hint again
        // and sets beginTextShown.
        OneLineBubble bubble = pinSelector.getBubbleView(OneLineBubble.class);
        if (bubble != null) {
            bubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
            bubble.show();
        }
    }

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    // The pin started moving: disable confirming and show the dragging hint
    @Override
    public void onDragStart() {
        // While dragging, any earlier selection stays in selectedPoi, but confirming is blocked
        // until a new address resolves.
        confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
        confirmButton.setEnabled(false);
        pinSelector.refreshMarker();
        OneLineBubble bubble = pinSelector.getBubbleView(OneLineBubble.class);
        if (bubble != null) {
            bubble.setText(getString(R.string.poi_one_address_select_destination_dragging_text));
            bubble.show();
        }
    }

    // Fetching the address failed: fall back to a default POI at the given point
    @Override
    public void onReverseGeocodeFailed(LatLng point) {
        String latLngLog = "onFetchAddressFailed-latLng==" + (point == null ? "latLng" : point.toString());
        PoiDebugLog.logInfo(TAG, latLngLog);
        String addressStr = getResources().getString(R.string.poi_one_address_select_destination_location_address);
        // Builds a placeholder POI at the pin. Its names use the generic location string, city_id
        // is -1 with the default city name, and the poi_id and srctag values mark it as the
        // reverse-geocode default. The coordinate type comes from the map's vendor.
        RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
        poiBaseInfo.displayname = addressStr;
        poiBaseInfo.address = addressStr;
        poiBaseInfo.addressAll = addressStr;
        poiBaseInfo.city_id = -1;
        poiBaseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        poiBaseInfo.poi_id = "rgeo_default";
        poiBaseInfo.srctag = "end_drag_map_default";
        poiBaseInfo.lat = point.latitude;
        poiBaseInfo.lng = point.longitude;
        poiBaseInfo.coordinate_type = ConfigUtil.coordinateTypeOfVendor(mapView.getMapVendor());
        RpcPoi destinationPoi = new RpcPoi();
        destinationPoi.base_info = poiBaseInfo;
        selectedPoi = destinationPoi;
        displayNameView.setText(getResources().getString(R.string.poi_one_address_select_destination_location_address));
        // The placeholder has no address detail, so the second line is cleared.
        addressView.setText("");
        confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
        confirmButton.setEnabled(true);
        pinSelector.refreshMarker();
        OneLineBubble bubble = pinSelector.getBubbleView(OneLineBubble.class);
        if (bubble != null) {
            // Uses the same begin and end text choice as onAddressChanged, so whichever callback
            // resolves first shows the begin hint.
            if (!beginTextShown) {
                bubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
                beginTextShown = true;
            } else {
                bubble.setText(getString(R.string.poi_one_address_select_destination_end_text));
            }
            bubble.show();
        }
    }

    // Only refreshes the pin
    @Override
    public void onLoading(String isoDisplayName, LatLng latLng, String isoDisplayAddress) {
        pinSelector.refreshMarker();
    }

    // The destination address changed: show it and enable confirming
    @Override
    public void onAddressChanged(TitledText isoAddressInfo, PoiSelection poiSelection) {
        // Refreshes the pin whatever arrives. A null or invalid POI leaves selectedPoi, the labels
        // and a disabled confirm button as they were.
        pinSelector.refreshMarker();
        if (poiSelection != null) {
            RpcPoi rpcPoi = poiSelection.getPoi();
            StringBuilder poiLog = new StringBuilder();
            poiLog.append("onDestinationAddressChanged-rpcPoi==");
            // The conditional yields either the placeholder string or the POI itself, and toString
            // is called on whichever is chosen.
            String poiData = (rpcPoi == null ? "rpcPoi==null" : rpcPoi).toString();
            poiLog.append(poiData);
            PoiDebugLog.logInfo(TAG, poiLog.toString());
            if (rpcPoi != null && rpcPoi.isValid()) {
                selectedPoi = rpcPoi;
                displayNameView.setText(rpcPoi.base_info.displayname);
                showPoiCard(rpcPoi);
                confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
                confirmButton.setEnabled(true);
                pinSelector.refreshMarker();
                OneLineBubble bubble = pinSelector.getBubbleView(OneLineBubble.class);
                if (bubble != null) {
                    if (!beginTextShown) {
                        bubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
                        beginTextShown = true;
                    } else {
                        bubble.setText(getString(R.string.poi_one_address_select_destination_end_text));
                    }
                    bubble.show();
                }
            }
        }
    }

    @Override
    public void onCityChanged(PoiSelection poiSelection) {

    }

    /**
     * Fills the second line, giving priority to the bottom-card text from extend_info. For
     * example, a card with content "A" and no colour shows "A" in the default second-line colour,
     * while a POI without a card shows its addressAll.
     */
    private void showPoiCard(RpcPoi newPoi) {
        ContentAndColor bottomCardInfo = null;
        if (newPoi.extend_info != null && newPoi.extend_info.endBottomCardInfo != null) {
            bottomCardInfo = newPoi.extend_info.endBottomCardInfo.cardBottom;
        }
        if (bottomCardInfo != null && !TextUtils.isEmpty(bottomCardInfo.content)) {
            addressView.setText(bottomCardInfo.content);
        } else {
            addressView.setText(newPoi.base_info.addressAll);
        }
        if (bottomCardInfo != null && !TextUtils.isEmpty(bottomCardInfo.contentColor)) {
            // A non-empty contentColor is parsed with Color.parseColor, for example "#FF0000". The
            // early return keeps the default colour from overwriting it.
            addressView.setTextColor(Color.parseColor(bottomCardInfo.contentColor));
            return;
        }
        addressView.setTextColor(getResources().getColor(R.color.poi_one_address_bottom_second_line_color));
    }
}
