package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * Answer of the search, suggestion and recommendation calls.
 */
public class RpcRecSug extends HttpResultBase {
    @SerializedName("search_id")
    public String search_id;
    @SerializedName("country_id")
    public int countryId = -1;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("result")
    public ArrayList<RpcPoi> result;
    @SerializedName("rec_poi_list")
    public ArrayList<RpcPoi> rec_poi_list;
    @SerializedName("home_poi")
    public RpcPoi home_poi;
    @SerializedName("company_poi")
    public RpcPoi company_poi;
    @SerializedName("tips_info")
    public String tips_info;
    @SerializedName("data_provider_logo")
    public String data_provider_logo;
    @SerializedName("extra_info")
    public String extra_info;

    public String getExtraInfo() {
        return extra_info;
    }
}
