package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Guidance text shown for a special area (e.g. "pick-up only at gate 3").
 */
public class SpecialPoiGuidance implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
