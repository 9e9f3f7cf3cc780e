package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The geofence the point lies in (e.g. an airport or a station), by id and tags.
 */
public class GeoFence implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("tags")
    public ArrayList<String> tags;
}
