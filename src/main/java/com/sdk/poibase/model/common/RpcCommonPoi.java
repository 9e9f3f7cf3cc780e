package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

/**
 * A saved common address (home, company): its label, type (3 home, 4 company) and place.
 */
public class RpcCommonPoi implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("base_info")
    public RpcPoiBaseInfo base_info;
}
