package com.sdk.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * Fragment receiver that carries a rec/sug result through to the address screen once a city is
 * chosen.
 */
class DefaultAddressPicker$4 extends BroadcastReceiver {
    Fragment fragment;
    AddressParam param;
    int requestCode;
    boolean flag;
    RpcRecSug sug;
    DefaultAddressPicker picker;

    DefaultAddressPicker$4(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) { this.picker = picker; this.fragment = fragment; this.param = param; this.requestCode = requestCode; this.flag = flag; this.sug = sug; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if((intent) != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
            // Unregistering uses the fragment's context, which can be null if the fragment is
            // detached when the broadcast arrives.
            LocalBroadcastManager.getInstance(this.fragment.getContext()).unregisterReceiver(((BroadcastReceiver)this));
            try {
                RpcCity city = (RpcCity)intent.getSerializableExtra("city");
                // A null city or a city id below 1 ends the flow without opening the address
                // screen.
                if((city) != null && city.cityId >= 1) {
                    RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                    info.lat = city.lat;
                    info.lng = city.lng;
                    info.city_id = city.cityId;
                    info.city_name = city.name;
                    this.param.targetAddress = info;
                    // The caller's param object is changed in place, and its city id then matches
                    // the target address.
                    this.param.city_id = city.cityId;
                    DefaultAddressPicker.launchAddressActivity(this.picker, this.fragment, this.param, this.requestCode, this.flag, this.sug);
                }
            }
            catch(Exception e) {
            }
        }
    }
}
