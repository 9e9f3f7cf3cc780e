/*
 * Shows the confirm-on-map screen. It inflates a bottom card, builds a PoiConfirmController on the
 * map passed in through newInstance, and moves the pin to the AddressParam's target address. Each
 * address reported by the controller updates the card, is stored as the current RpcPoi and may
 * show a drop-off bubble. Pressing confirm returns that RpcPoi to the activity with result code
 * 11140 under the extra "poi_confirm_map_select_address". mapView and addressParam must both be
 * set before onCreateView runs, because startPoiConfirm dereferences both.
 */
package com.sdk.address.address.poiconfirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.bubble.TwoSidesBubble;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.model.TextPair;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.poiconfirm.view.PoiConfirmBottomCardLayout;
import com.sdk.address.util.LocationUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

public class PoiConfirmFragment extends Fragment implements PoiConfirmSelector.DepartureCallback{

    private RpcPoi rpcPoi;
    private MapView mapView;

    private PoiConfirmBottomCardLayout bottomCardLayout;

    private PoiConfirmController poiConfirmController;
    private AddressParam addressParam;
    /**
     * Default padding, which init receives as the controller's fallback. startPoiConfirm then
     * replaces this field with PoiMapHelper.getMapPadding, and only setDepartureLocation receives
     * that computed value.
     */
    MapPadding mapPadding = new MapPadding(50, 200, 50, 600);

    /**
     * startPoiConfirm overwrites this with 1 before building the controller, so any earlier value
     * is ignored.
     */
    public int mode = 0;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.poi_one_address_confirm_fragment_layout, container, false);
        bindViews(view);
        // Runs after bindViews because startPoiConfirm writes to bottomCardLayout. It runs again
        // each time the view is recreated, each time building a new controller.
        startPoiConfirm();
        return view;
    }

    /**
     * The MapView and AddressParam are held only in fields, not in arguments, so a fragment
     * recreated by the system has neither set until PoiConfirmSelectActivity sets them again.
     */
    public static PoiConfirmFragment newInstance(MapView mapView,AddressParam addressParam) {
        PoiConfirmFragment fragment = new PoiConfirmFragment();
        fragment.setMapView(mapView);
        fragment.setAddressParam(addressParam);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the false call in onPause, so page visibility is tracked on every resume and
        // pause.
        AddressTrack.trackPageShow(addressParam, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AddressTrack.trackPageShow(addressParam, false);
    }

    @Override
    public void onDragStart() {

    }

    private void bindViews(View rootView) {
        bottomCardLayout = rootView.findViewById(R.id.poi_confirm_bottom_card_layout);
        // The button sends whatever rpcPoi onAddressChanged last stored.
        bottomCardLayout.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点
                AddressTrack.trackConfirmClick(addressParam, rpcPoi, poiConfirmController.getConfirmModel().getPoi());
                Intent mIntent = new Intent();
                mIntent.putExtra("poi_confirm_map_select_address", rpcPoi);
                // The activity that started this screen gets code 11140 together with the POI, and
                // the screen then closes.
                getActivity().setResult(11140,mIntent);
                getActivity().finish();
            }
        });
    }

    /**
     * The controller must be created, initialised and given this listener before
     * setDepartureLocation, because the selector only exists after init. The card shows a "getting
     * address" disabled state until the first address change arrives.
     */
    private void startPoiConfirm() {
        mode = 1;
        // Map 控制
        PoiMapHelper.setMapLayerVisible(addressParam.isEnableMapDrag, mapView.getMap());
        poiConfirmController = new PoiConfirmController(getActivity(),mapView.getMap(),mode);
        poiConfirmController.init(addressParam, mapPadding);
        poiConfirmController.setListener(this);

        // addressParam.targetAddress must be non-null; its lat and lng become the point the pin
        // moves to.
        LatLng targetLocation = new LatLng(getTargetAddress().lat, getTargetAddress().lng);
        LatLng departure = null;

        // departure stays null when there is no valid last known location, and is passed on as the
        // start location anyway.
        DIDILocation startLoc = DIDILocationManager.getInstance(getContext()).getLastKnownLocation();
        if (startLoc != null && startLoc.isValid()) {
            departure = new LatLng(startLoc.getLatitude(), startLoc.getLongitude());
        }
        bottomCardLayout.setBottomCardDisableState(getContext().getResources().getString(R.string.poi_one_address_getting_drop_address));
        bottomCardLayout.setmParam(addressParam);
        mapPadding = PoiMapHelper.getMapPadding(getContext(),mapView.getMap(),mode);
        // autoFollow true, resetMarker true and isSyncFinish true. As a result, the controller
        // leaves the selected point unset until the selector reports it, and the target's
        // coordinate_type is used as the start source.
        poiConfirmController.setDepartureLocation(departure, targetLocation, true,Float.valueOf(LocationUtil.getBearing()),true, true,
                getTargetAddress().coordinate_type, mapPadding);
    }

    @Override
    public void onLoading(String addReqId, LatLng loadingLocation, String address) {

    }

    @Override
    public void onCityChanged(PoiItem poiItem) {

    }


    /**
     * poiItem is dereferenced without a check, so the selector must report a non-null item here.
     * The marker is refreshed before the card and the bubble are updated.
     */
    @Override
    public void onAddressChanged(TextPair textPair, PoiItem poiItem) {
        poiConfirmController.refresh();
        bottomCardLayout.setBottomCardAddress(poiItem);
        this.rpcPoi =poiItem.getPoi();
        showDropOffBubble(poiItem.getPoi());
    }

    @Override
    public void onReverseFailed(LatLng departureLocation) {
        poiConfirmController.refresh();
        // The failure is tracked even when the fragment has no context; only the card update needs
        // one.
        AddressTrack.trackReverseFailed(addressParam, departureLocation);
        if (getContext() != null) {
            bottomCardLayout.setBottomCardDisableState(getContext().getResources().getString(R.string.poi_one_address_map_select_error_net));
        }
    }


    /**
     * Returns at the first missing piece: the POI, the controller, extend_info, the drop-off info
     * or the bubble. Each line of text is set only when its content is non-empty, but show() is
     * called once the bubble exists, even if neither line was set.
     */
    private void showDropOffBubble(RpcPoi rpcPoi) {
        if (rpcPoi == null || poiConfirmController == null ||rpcPoi.extend_info == null) {
            return;
        }

        StartBubbleInfo startBubbleInfo = rpcPoi.extend_info.dropOffBubbleInfo;
        if (startBubbleInfo == null) { return; }

        TwoSidesBubble bubble = poiConfirmController.findBubble(TwoSidesBubble.class);
        if (bubble == null) { return; }

        ContentAndColor topBubble = startBubbleInfo.bubbleTop;
        ContentAndColor bottomBubble = startBubbleInfo.bubbleBottom;
        if (topBubble != null && !TextUtils.isEmpty(topBubble.content)) {
            bubble.setTopText((CharSequence) topBubble.content)
                    .setTopColor(topBubble.contentColor);
        }
        if (bottomBubble != null && !TextUtils.isEmpty(bottomBubble.content)) {
            bubble.setBottomText((CharSequence) bottomBubble.content)
                    .setBottomColor(bottomBubble.contentColor);
        }
        bubble.show();
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }


    public void setAddressParam(AddressParam addRequestParam) {
        this.addressParam = addRequestParam;
    }


    private RpcPoiBaseInfo getTargetAddress() {
        return addressParam.targetAddress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the listener before release stops late selector events from reaching this
        // fragment. Nulling the field makes showDropOffBubble return early.
        if (poiConfirmController != null) {
            poiConfirmController.setListener(null);
            poiConfirmController.release();
            poiConfirmController = null;
        }
    }
}
