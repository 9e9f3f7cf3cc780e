package com.sdk.poibase.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One POI of a search, reverse-geocode or recommendation answer: the base info (name, position,
 * city) and the extra display info.
 */
public class RpcPoi implements Serializable {
    @SerializedName("base_info")
    public RpcPoiBaseInfo base_info;

    @SerializedName("extend_info")
    public RpcPoiExtendInfo extend_info;

    /** Search id of the answer this POI came in (stamped by the answer, not sent by the server). */
    public String searchId;

    /** Special areas of the answer this POI came in (stamped by the answer). */
    public String specialPoiList;

    /** Time the answer was received, in ms. */
    public long curTimeMills;

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** Base info with a real position (0,0 counts as none). */
    public boolean isBaseInfoValid() {
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }

    /** A POI that can be shown and returned: a position and a name. */
    public boolean isValid() {
        return isBaseInfoValid() && !TextUtils.isEmpty(base_info.displayname);
    }

    @Override
    public String toString() {
        return "RpcPoi{" + base_info + "}";
    }
}
