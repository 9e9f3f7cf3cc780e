/*
 * Gathers the inputs of an endpoint request and exposes them as two maps. buildParams adds request
 * fields to the shared common parameters, and getPoiInfoMap turns the destination point, plus an
 * optional fence id, into a JSON string under poi_info. Of the two points, only destPoint is read
 * by these methods.
 */
package com.sdk.poibase.model.endpoint;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPointParam extends CommonParam {
    public String networkyType;
    public String userLocProvider;
    public float userLocAccuracy;
    public String passengerId;
    public long departureTime;
    public String requestSourceType;
    public RpcPoiBaseInfo startPoint;
    public RpcPoiBaseInfo destPoint;
    public String fromSrcTag;
    public String fenceId;

    @Override
    public Map<String, Object> buildParams(Context context) {
        // Keys put below are added to the common map and replace any shared key with the same
        // name.
        Map<String, Object> params = getCommonParams(context);
        params.put("user_loc_accuracy", userLocAccuracy);
        if (!TextUtils.isEmpty(userLocProvider)) {
            params.put("user_loc_provider", userLocProvider);
        }
        if (!TextUtils.isEmpty(networkyType)) {
            params.put("networky_type", networkyType);
        }
        if (!TextUtils.isEmpty(passengerId)) {
            params.put("passenger_id", passengerId);
        }
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        // Departure time is always sent, as 0 when unset. local_time is the current epoch
        // milliseconds at build time.
        params.put("departure_time", departureTime);
        params.put("local_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(requestSourceType)) {
            params.put("request_source_type", requestSourceType);
        }

        // Unlike the string fields above, from_srctag is put without an emptiness check, so the
        // key is present even when the value is null.
        params.put("from_srctag", fromSrcTag);
        return params;
    }

    public HashMap<String, Object> getPoiInfoMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A null destination still yields the poi_info key, with {} as its value.
        hashMap.put("poi_info", poiInfoToJson(destPoint));
        return hashMap;
    }

    private String poiInfoToJson(RpcPoiBaseInfo poiInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (poiInfo != null) {
                jsonObject.put("poi_id", poiInfo.poi_id);
                jsonObject.put("displayname", poiInfo.displayname);
                jsonObject.put("address", poiInfo.address);
                jsonObject.put("addressAll", poiInfo.addressAll);
                jsonObject.put("lat", poiInfo.lat);
                jsonObject.put("lng", poiInfo.lng);
                jsonObject.put("city_id", poiInfo.city_id);
                jsonObject.put("city_name", poiInfo.city_name);
                jsonObject.put("srctag", poiInfo.srctag);
                jsonObject.put("coordinate_type", poiInfo.coordinate_type);
                jsonObject.put("req_search_id ", poiInfo.searchId);
                // fence_id is added only when fenceId is non-empty and the destination is
                // non-null, because it sits inside the null check.
                if(!TextUtils.isEmpty(fenceId)) {
                    jsonObject.put("fence_id", fenceId);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
