package com.didi.map.poiconfirm.tracking;

import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics event of a tapped recommended drop-off point, with the pre-selected target.
 */
public class DropOffTracker {

    public static void trackDropoffPoint(PoiConfirmOption option, RpcPoi tapped, RpcPoi target) {
        Map<String, Object> attrs = new HashMap<>();
        if (option != null) {
            attrs.put("biz_type", option.bizType);
        }
        if (tapped != null && tapped.base_info != null) {
            attrs.put("poi_id", tapped.base_info.poi_id);
            attrs.put("lat", tapped.base_info.lat);
            attrs.put("lng", tapped.base_info.lng);
        }
        if (target != null && target.base_info != null) {
            attrs.put("target_poi_id", target.base_info.poi_id);
        }
        Omega.trackEvent("poi_dropoff_rec_ck", attrs);
    }
}
