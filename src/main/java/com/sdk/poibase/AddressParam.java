package com.sdk.poibase;

import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the address screens and the POI service calls start from: which address is picked
 * (addressType: 1 start, 2 end, 3 home, 4 company), the city, the search text and the user.
 */
public class AddressParam implements Serializable {
    public int addressType;
    public int city_id;
    public int productid;
    public String accKey;
    public RpcPoiBaseInfo targetAddress;
    public RpcPoiBaseInfo currentAddress;
    public String query;
    public String order_type;
    public String assist;
    /** "1" when the user typed the search, "0" when it came from a suggestion. */
    public String mansearch;
    public int is_no_cache;
    public int is_test;
    public long departure_time;
    public String extendParams;
    public String wifiInfor;
    public int requestCode;
    public float fontScale;
    public boolean isGlobalRequest;
    public boolean hideHomeCompany;
    public boolean isDispalyDestinationMapEntrance;
    public boolean isEnableMapDrag = true;
    /** Path of the departure recommendation call. */
    public String path;
    public transient UserInfoProvider getUserInfoCallback;

    public String getPath() {
        return path;
    }

    /** The request fields every address call sends. */
    public static Map<String, Object> buildParams(Context context, AddressParam param) {
        Map<String, Object> map = new HashMap<>();
        if (param == null) {
            return map;
        }
        map.put("productid", param.productid);
        if (param.accKey != null) map.put("acc_key", param.accKey);
        if (param.targetAddress != null) {
            map.put("select_lat", param.targetAddress.lat);
            map.put("select_lng", param.targetAddress.lng);
        }
        if (param.currentAddress != null) {
            map.put("user_loc_lat", param.currentAddress.lat);
            map.put("user_loc_lng", param.currentAddress.lng);
        }
        if (param.wifiInfor != null) map.put("wifi_info", param.wifiInfor);
        if (param.extendParams != null) map.put("extend_params", param.extendParams);
        if (param.getUserInfoCallback != null) {
            String token = param.getUserInfoCallback.getToken();
            if (token != null) map.put("token", token);
            String phone = param.getUserInfoCallback.getPhoneNumber();
            if (phone != null) map.put("phone_num", phone);
        }
        map.put("lang", java.util.Locale.getDefault().toLanguageTag());
        return map;
    }
}
