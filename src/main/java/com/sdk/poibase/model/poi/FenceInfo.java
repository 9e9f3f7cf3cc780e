package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An electronic fence: its polygon, how it is drawn, and whether the pin snaps inside it.
 */
public class FenceInfo implements Serializable {
    @SerializedName("fence_id")
    public String fenceId;
    /** 1: draw the fence on the map. */
    @SerializedName("draw_fence")
    public int drawFence;
    /** 2: inside the fence the pin snaps to the recommended points. */
    @SerializedName("infence_absorb")
    public int infenceAbsorb;
    @SerializedName("polygon")
    public ArrayList<FenceLatLng> polygon;
    @SerializedName("fence_style")
    public FenceStyle fenceStyle;

    @Override
    public String toString() {
        return "FenceInfo{fenceId=" + fenceId + ", drawFence=" + drawFence + ", infenceAbsorb=" + infenceAbsorb
                + ", polygon=" + (polygon == null ? 0 : polygon.size()) + "}";
    }

    /** Colours ("#AARRGGBB") and stroke width (px) of the drawn fence. */
    public static class FenceStyle implements Serializable {
        @SerializedName("fence_fill_color")
        public String fenceFillColor;
        @SerializedName("fence_stroke_color")
        public String fenceStrokeColor;
        @SerializedName("fence_stroke_width")
        public String fenceStrokeWidth;
    }
}
