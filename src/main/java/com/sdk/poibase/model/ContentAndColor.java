package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text and its colour ("#RRGGBB"), as the server sends it for bubbles and cards.
 */
public class ContentAndColor implements Serializable {
    @SerializedName("content")
    public String content;
    @SerializedName("content_color")
    public String contentColor;
}
