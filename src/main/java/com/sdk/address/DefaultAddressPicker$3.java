package com.sdk.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * Activity receiver that also carries a rec/sug result through to the address screen once a city
 * is chosen.
 */
class DefaultAddressPicker$3 extends BroadcastReceiver {
    Activity activity;
    AddressParam param;
    int requestCode;
    boolean flag;
    RpcRecSug sug;
    DefaultAddressPicker picker;

    DefaultAddressPicker$3(DefaultAddressPicker picker, Activity activity, AddressParam param, int requestCode, boolean flag, RpcRecSug sug) { this.picker = picker; this.activity = activity; this.param = param; this.requestCode = requestCode; this.flag = flag; this.sug = sug; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if((intent) != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
            // Unregisters on the first matching broadcast, so any later city selection broadcast
            // is ignored.
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(((BroadcastReceiver)this));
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
                    // The caller's param object is changed in place with the chosen city.
                    this.param.city_id = city.cityId;
                    DefaultAddressPicker.launchAddressActivity(this.picker, this.activity, this.param, this.requestCode, this.flag, this.sug);
                }
            }
            catch(Exception e) {
            }
        }
    }
}
