/*
 * Gson and Serializable model for one named group of station function areas, holding a
 * default-selection value kept as a string, the list of areas and fence info.
 */
package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StationV2FunctionAreaList implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("is_default_selected")
    public String defaultelected;

    @SerializedName("function_area_list")
    public ArrayList<StationV2FunctionArea> areaFunctionList;

    @SerializedName("fence_info")
    public FenceInfo fenceInfo;

    @Override
    public String toString() {
        // Labels itself StationFencePoi and leaves out the area list, so log output shows only the
        // name, the default flag and the fence.
        return "StationFencePoi{" +
                "name='" + name + '\'' +
                ", defaultelected='" + defaultelected + '\'' +
                ", fenceInfo=" + fenceInfo +
                '}';
    }
}
