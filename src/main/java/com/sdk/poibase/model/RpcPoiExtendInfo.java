package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;

/**
 * Display extras of a POI: the drop-off bubble and the destination bottom card.
 */
public class RpcPoiExtendInfo implements Serializable {
    @SerializedName("dropoff_bubble_info")
    public StartBubbleInfo dropOffBubbleInfo;

    @SerializedName("end_bottom_card_info")
    public EndBottomCardInfo endBottomCardInfo;

    /** 1: the point was picked by the user before (drawn as the target marker). */
    @SerializedName("is_pre_selected")
    public int isPreSelected;

    /** 1: the map follows the pin when it is dragged in the map. */
    @SerializedName("enable_drag_in_map")
    public int enableDragInMap;

    public static class EndBottomCardInfo implements Serializable {
        @SerializedName("card_bottom")
        public ContentAndColor cardBottom;
    }
}
