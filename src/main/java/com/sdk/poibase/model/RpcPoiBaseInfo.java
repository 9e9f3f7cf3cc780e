package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Name, address and position of a POI.
 */
public class RpcPoiBaseInfo implements Serializable {
    @SerializedName("poi_id")
    public String poi_id;
    @SerializedName("displayname")
    public String displayname;
    @SerializedName("address")
    public String address;
    @SerializedName("addressAll")
    public String addressAll;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("city_name")
    public String city_name;
    @SerializedName("country_id")
    public int countryId;
    @SerializedName("country_code")
    public String countryCode;
    /** Coordinate system of lat/lng, e.g. "gcj02" or "wgs84". */
    @SerializedName("coordinate_type")
    public String coordinate_type;
    @SerializedName("srctag")
    public String srctag;
    @SerializedName("search_id")
    public String searchId;
    /** 1: the pin snaps ("absorbs") to this recommended point. */
    @SerializedName("is_recommend_absorb")
    public int is_recommend_absorb;
    @SerializedName("walk_distance")
    public int walkDistance;
    @SerializedName("walk_time")
    public int walkTime;
    @SerializedName("confirm_pop")
    public int confirmPop;
    @SerializedName("confirm_pop_reason")
    public String confirmPopReason;
    @SerializedName("text_type")
    public int textType;
    @SerializedName("count_down_time")
    public int countDownTime;
    @SerializedName("special_poi_tag")
    public String specialPoiTag;

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", lat=" + lat + ", lng=" + lng
                + ", city_id=" + city_id + ", srctag=" + srctag + "}";
    }
}
