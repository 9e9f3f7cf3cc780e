/*
 * Rating configuration: details for each score, a default text and a voice text.
 */
package com.didi.sdk.rating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingConfigInfo implements Serializable {
    public ArrayList<ScoreDetailInfo> scores; //评价信息数组
    public String defaultContent;

    /**
     * Gson fills this from the JSON key "voice_text" rather than from the field name.
     */
    @SerializedName("voice_text")
    public String voiceText;
}
