/*
 * Hosts the map and the confirm fragment. It reads an AddressParam from the "ExtraAddressParam"
 * intent extra; without one, it stops after setting the layout and title, and nothing else is set
 * up. Otherwise it finds the map view, adds a new confirm fragment or hands fields to a restored
 * one, and initialises the map with the DIDI vendor. The activity lifecycle callbacks forward to
 * the MapView only while it is non-null. Every DestinationSelectorListener method does nothing.
 */
package com.sdk.address.address.poiconfirm;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.common.map.Map;
import com.didi.common.map.MapLifecycleCallback;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.event.TitledText;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseLog;

public class PoiConfirmSelectActivity extends BaseActivity implements MapLifecycleCallback, DestinationPinSelector.DestinationSelectorListener {
    private final String TAG = "DestinationPoiActivity";
    private MapView mapView;
    private Map map;
    /**
     * Stays null when the intent is missing or lacks the extra, and finish and onBackClick then
     * receive null.
     */
    private AddressParam addressParam = null;

    @Override
    public void loadContentView(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_activity_drop_off_select);
        setTitle(getString(R.string.poi_one_address_confirm_drop_off_in_map));
        Intent intent = getIntent();
        if (null != intent) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
        }
        // Without an AddressParam no fragment or map is set up, so mapView stays null and the
        // lifecycle methods below must check it before use.
        if(null == addressParam){
            return;
        }
        PoiBaseLog.log(TAG,"onCreate-initialAddressPoi==");
        // initConfirmFragment must run first because it assigns the mapView field that initMap
        // uses. The fragment transaction is only committed here; the fragment's view, which calls
        // mapView.getMap(), is created after onCreate returns.
        initConfirmFragment();
        initMap(savedInstanceState);
    }

    private void addConfirmFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.poi_confirm_fragment_container, fragment);
        ft.commit();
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
    }

    @Override
    public void finish() {
        super.finish();
        // Only addressType 2 gets the slide-out exit animation; other types keep the default
        // transition.
        if (addressParam != null && addressParam.addressType == 2) {
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
        }
    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onLoading(String addReqId, LatLng loadingLocation, String address) {

    }

    @Override
    public void onCityChanged(PoiSelection poi) {

    }

    @Override
    public void onAddressChanged(TitledText titledText, PoiSelection poi) {

    }

    @Override
    public void onReverseGeocodeFailed(LatLng pos) {

    }

    private void initConfirmFragment() {
        // Assigns the mapView field before any fragment receives it.
        mapView =  findViewById(R.id.drop_off_map_view);
        // A fragment restored after recreation keeps its place but not its fields, so it gets them again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.poi_confirm_fragment_container);
        if (restored instanceof PoiConfirmFragment) {
            ((PoiConfirmFragment) restored).setMapView(mapView);
            ((PoiConfirmFragment) restored).setAddressParam(addressParam);
            return;
        }
        PoiConfirmFragment departurePoiFragment = PoiConfirmFragment.newInstance(mapView,addressParam);
        addConfirmFragment(departurePoiFragment);
    }

    private void initMap(Bundle savedInstanceState) {
        // getMapAsync(this) leads to onMapReady, which stores the map and turns its on-screen
        // controls off.
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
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
            // Cleared so any later lifecycle call skips the destroyed map view.
            mapView = null;
        }
    }

    @Override
    public void onMapReady(Map map) {
        this.map = map;
        map.getUiSettings().setControlsEnabled(false);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // The back click is tracked after the base handling runs, even when addressParam is null.
        AddressTrack.trackBackClick(addressParam);
    }
}
