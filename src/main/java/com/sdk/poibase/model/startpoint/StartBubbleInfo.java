package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/**
 * The two lines of the bubble over a pick-up or drop-off point.
 */
public class StartBubbleInfo implements Serializable {
    @SerializedName("bubble_top")
    public ContentAndColor bubbleTop;
    @SerializedName("bubble_bottom")
    public ContentAndColor bubbleBottom;
}
