package com.sdk.address.address;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the address screens: page shown, results, errors and the user's picks.
 */
public class AddressTrack {

    public enum ErrorType {
        network_abnormal, service_abnormal, no_result
    }

    private static Map<String, Object> base(AddressParam param) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("addr_type", param.addressType);
            attrs.put("product_id", param.productid);
            attrs.put("city_id", param.city_id);
        }
        return attrs;
    }

    private static void putPoi(Map<String, Object> attrs, String prefix, RpcPoi poi) {
        if (poi != null && poi.base_info != null) {
            attrs.put(prefix + "_poi_id", poi.base_info.poi_id);
            attrs.put(prefix + "_lat", poi.base_info.lat);
            attrs.put(prefix + "_lng", poi.base_info.lng);
        }
    }

    public static void trackPageShow(AddressParam param, boolean show) {
        Map<String, Object> attrs = base(param);
        attrs.put("show", show ? 1 : 0);
        Omega.trackEvent("poi_confirm_page_show", attrs);
    }

    public static void trackBackClick(AddressParam param) {
        Omega.trackEvent("poi_confirm_back_ck", base(param));
    }

    public static void trackConfirmClick(AddressParam param, RpcPoi chosen, RpcPoi recommended) {
        Map<String, Object> attrs = base(param);
        putPoi(attrs, "chosen", chosen);
        putPoi(attrs, "rec", recommended);
        Omega.trackEvent("poi_confirm_confirm_ck", attrs);
    }

    public static void trackReverseFailed(AddressParam param, LatLng point) {
        Map<String, Object> attrs = base(param);
        if (point != null) {
            attrs.put("lat", point.latitude);
            attrs.put("lng", point.longitude);
        }
        Omega.trackEvent("poi_confirm_rgeo_fail", attrs);
    }

    public static void trackError(AddressParam param, boolean sug, ErrorType type) {
        Map<String, Object> attrs = base(param);
        attrs.put("is_sug", sug ? 1 : 0);
        attrs.put("error_type", type == null ? "" : type.name());
        Omega.trackEvent("poi_address_error", attrs);
    }

    public static void trackRecResult(AddressParam param, RpcRecSug sug, String costMs) {
        Map<String, Object> attrs = base(param);
        attrs.put("search_id", sug == null ? "" : sug.search_id);
        attrs.put("count", sug == null || sug.rec_poi_list == null ? 0 : sug.rec_poi_list.size());
        attrs.put("cost", costMs);
        Omega.trackEvent("poi_address_rec_result", attrs);
    }

    public static void trackSugResult(AddressParam param, RpcRecSug sug, String query, String costMs) {
        Map<String, Object> attrs = base(param);
        attrs.put("search_id", sug == null ? "" : sug.search_id);
        attrs.put("count", sug == null || sug.result == null ? 0 : sug.result.size());
        attrs.put("query", query);
        attrs.put("cost", costMs);
        Omega.trackEvent("poi_address_sug_result", attrs);
    }
}
