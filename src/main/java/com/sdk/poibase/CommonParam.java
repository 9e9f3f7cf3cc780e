package com.sdk.poibase;

import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request fields shared by the POI service calls; subclasses add their own in buildParams.
 */
public class CommonParam implements Serializable {
    public int productid;
    public String accKey;
    public String token;
    public String phoneNum;
    public String requesterType;
    public String mapType;
    /** Coordinate system of the positions below ("gcj02", "wgs84"). */
    public String coordinateType;
    /** Where the search is made (the map centre / pin). */
    public RpcPoiBaseInfo searchTargetAddress;
    /** Where the user is. */
    public RpcPoiBaseInfo currentAddress;

    public Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("productid", productid);
        if (accKey != null) params.put("acc_key", accKey);
        if (token != null) params.put("token", token);
        if (phoneNum != null) params.put("phone_num", phoneNum);
        if (requesterType != null) params.put("requester_type", requesterType);
        if (mapType != null) params.put("map_type", mapType);
        if (coordinateType != null) params.put("coordinate_type", coordinateType);
        if (searchTargetAddress != null) {
            params.put("select_lat", searchTargetAddress.lat);
            params.put("select_lng", searchTargetAddress.lng);
        }
        if (currentAddress != null) {
            params.put("user_loc_lat", currentAddress.lat);
            params.put("user_loc_lng", currentAddress.lng);
        }
        params.put("lang", java.util.Locale.getDefault().toLanguageTag());
        return params;
    }

    public Map<String, Object> buildParams(Context context) {
        return getCommonParams(context);
    }
}
