/*
 * Holds the Gson-parsed response of an endpoint lookup: country and city ids, reverse-geocoding
 * results, recommended end and drop-off points, and fence, station and special-area data. The
 * getters copy the response-level search_id into each point they return, so a single point still
 * carries it after it leaves this object. Country and city ids start at -1 until set.
 */
package com.sdk.poibase.model.endpoint;

import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

public class EndPointInfo extends HttpResultBase {
    @SerializedName("country_id")
    public int countryId = -1;

    @SerializedName("country_code")
    public String countryCode;//国家码

    @SerializedName("city_id")
    public int cityId = -1;

    @SerializedName("city")
    public String city; //城市名称

    @SerializedName("lang")
    public String language;//语言

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_ripple")
    public int recomRipple = 0;//地址点是否有气泡

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints; //推荐终点列表

    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestination; //推荐下车点

    @SerializedName("canonical_country_code")
    public String canonicalCountryCode;

    @SerializedName("rec_end_fence_info")
    public FenceInfo endFenceInfo; // 电子围栏

    @SerializedName("search_id")
    public String searchId;

    //获取第一个结果，并填入search_id
    public RpcPoi getFirstPoi() {
        // Returns null when CollectionUtil reports the list empty. Otherwise only the first
        // element gets the search id, written in place, so the copy in the list changes too.
        RpcPoi poi = (CollectionUtil.isEmpty(result) ? null : result.get(0));
        if (poi != null) {
            poi.searchId = searchId;
        }
        return poi;
    }

    public ArrayList<RpcPoi> getResultPois() {
        // An empty list is returned unchanged, without any stamping.
        if (CollectionUtil.isEmpty(result)) {
            return result;
        }

        // Stamps every element in place and returns the same list, not a copy. Calling again only
        // rewrites the same value.
        for (RpcPoi poi : result) {
            poi.searchId = searchId;
        }
        return result;
    }

    public ArrayList<RpcPoi> getRecEndPois() {
        if (CollectionUtil.isEmpty(recEndPoints)) {
            return recEndPoints;
        }

        // Same stamping for recommended end points; recDestination is not stamped by any getter
        // here.
        for (RpcPoi poi : recEndPoints) {
            poi.searchId = searchId;
        }
        return recEndPoints;
    }


    @SerializedName("station_info")
    public StationInfo stationInfo;

    /**
     * A plain int flag that stays 0 when the key is absent.
     */
    @SerializedName("main_scene_show_station_info") //是否显示站点信息标志位
    public int showStationInfo;


    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags; // 位置标签

    @SerializedName("geofence")
    public GeoFence geoFence;


    @SerializedName("special_poi_list")
    public String specialPoiList; // 特殊区域列表

    @SerializedName("special_poi_info")
    public SpecialPoiGuidance specialPoiGuidance; // 特殊区域引导信息

}
