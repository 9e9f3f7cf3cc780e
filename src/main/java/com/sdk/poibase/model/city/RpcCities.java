package com.sdk.poibase.model.city;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * Answer of the city list call.
 */
public class RpcCities extends HttpResultBase {
    @SerializedName("cities")
    public ArrayList<RpcCity> cities;
}
