package com.sdk.poibase.model.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One city of the city list: id, name and centre.
 */
public class RpcCity implements Serializable {
    @SerializedName("cityid")
    public int cityId;
    @SerializedName("name")
    public String name;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
