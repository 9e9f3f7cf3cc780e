package com.sdk.poibase.model.dropoff;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.util.ArrayList;

/**
 * Answer of the drop-off point call: the named point, the recommended drop-off points and the
 * fence around them.
 */
public class DropOffPointInfo extends HttpResultBase {
    @SerializedName("country_id")
    public int countryId = -1;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("city_id")
    public int cityId = -1;
    @SerializedName("city")
    public String city;
    @SerializedName("lang")
    public String language;
    @SerializedName("search_id")
    public String searchId;
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;
    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints;
    @SerializedName("dropoff_fence_info")
    public FenceInfo dropOffFenceInfoArray;
    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags;
    @SerializedName("geofence")
    public GeoFence geoFence;
}
