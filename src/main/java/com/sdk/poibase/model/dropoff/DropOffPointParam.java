/*
 * Gathers the inputs of a drop-off point request and turns them into two maps. buildParams adds
 * request fields on top of the shared common parameters, and getPoiInfoMap turns the pre-chosen
 * and initial drop-off points into JSON strings. Callers fill the public fields first and then
 * call these methods; neither method changes the fields.
 */
package com.sdk.poibase.model.dropoff;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DropOffPointParam extends CommonParam {
    public String networkyType;
    public String userLocProvider;
    public float userLocAccuracy;
    public int departureTime;
    public String passengerId;
    public String channel;
    public long localTime;
    public String requestSourceType;
    public String fromSrcTag;


    /**
     * 用户预选下车点
     */
    public RpcPoiBaseInfo preChoosePoiInfor;

    public RpcPoiBaseInfo dropOffInitialPoiInfor;

    @Override
    public Map<String, Object> buildParams(Context context) {
        // Starts from the map returned by getCommonParams, so the keys below are added to it and
        // replace any shared key with the same name.
        Map<String, Object> params = getCommonParams(context);
        // Accuracy is a primitive float and is always sent, as 0.0 when unset, while the string
        // fields below are sent only when non-empty.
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
        // The channel comes from SystemUtil at build time; this method does not read the channel
        // field.
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        // Local time is the current epoch milliseconds at the moment of building, not the
        // localTime field.
        params.put("local_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(requestSourceType)) {
            params.put("request_source_type", requestSourceType);
        }
        // Selected coordinates are sent only when a pre-chosen point exists; otherwise select_lat
        // and select_lng are absent from the map.
        if (preChoosePoiInfor != null) {
            params.put("select_lat", preChoosePoiInfor.lat);
            params.put("select_lng", preChoosePoiInfor.lng);
        }
        return params;
    }

    public HashMap<String, Object> getPoiInfoMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Both keys are always present: a null point gives the text {} rather than a missing key.
        hashMap.put("pre_choose_dropoff_point", poiInfoToJson(preChoosePoiInfor));
        hashMap.put("click_poi_in", poiInfoToJson(dropOffInitialPoiInfor));
        return hashMap;
    }

    /**
     * Copies a fixed set of point fields into a JSONObject and returns its text. A null point
     * gives an empty object, and a JSONException makes it return an empty string instead.
     */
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
                jsonObject.put("walk_distance", poiInfo.walkDistance);
                jsonObject.put("walk_time", poiInfo.walkTime);
                jsonObject.put("confirm_pop_reason", poiInfo.confirmPopReason);
                jsonObject.put("confirm_pop", poiInfo.confirmPop);
                jsonObject.put("text_type", poiInfo.textType);
                jsonObject.put("count_down_time", poiInfo.countDownTime);
                jsonObject.put("special_poi_tag", poiInfo.specialPoiTag);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

}
