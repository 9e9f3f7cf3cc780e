package com.sdk.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * Fragment counterpart of the receiver in selectAddress. It holds the launch arguments until a
 * city is chosen.
 */
class DefaultAddressPicker$2 extends BroadcastReceiver {
    Fragment fragment;
    AddressParam param;
    int requestCode;
    boolean flag;
    DefaultAddressPicker picker;

    DefaultAddressPicker$2(DefaultAddressPicker picker, Fragment fragment, AddressParam param, int requestCode, boolean flag) { this.picker = picker; this.fragment = fragment; this.param = param; this.requestCode = requestCode; this.flag = flag; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if((intent) != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
            // Unregisters on the first matching broadcast, using the fragment's context. If the
            // fragment is detached, this context can be null.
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
                    // The caller's param is changed in place, so the chosen city stays on that
                    // object after this returns.
                    this.param.city_id = city.cityId;
                    DefaultAddressPicker.launchAddressActivity(this.picker, this.fragment, this.param, this.requestCode, this.flag);
                }
            }
            catch(Exception e) {
            }
        }
    }
}
