package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A station (e.g. a train station) the point belongs to, with its function areas.
 */
public class StationInfo implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("function_area")
    public ArrayList<StationV2FunctionAreaList> functionAreas;
}
