/*
 * Gson-mapped reply to a set-online request that adds three nested payloads to the base response:
 * a verification block, a start-off prompt and an off-duty reminder. Each payload is its own
 * serializable type, and the reminder nests a DesLocation holding a longitude and a latitude.
 */
package com.didichuxing.driver.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * @Description:司机设置在线状态
 */
public class NSetOnlineStatusResponse extends NBaseResponse implements Serializable{
    private static final long serialVersionUID = 1L;
    @SerializedName("auth_data")
    public NSetOnlineStatusData data;

    @SerializedName("prompt_data")
    public StartOffInterveneData startOffInterveneData;

    /**
     * The reminder's JSON keys are camelCase, unlike the snake_case keys of the other two
     * payloads.
     */
    @SerializedName("remind_data")
    public OffInterveneData offInterveneData;
    public class OffInterveneData implements Serializable{
        @SerializedName("interveneName")
        public String interveneName;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("leftButton")
        public String leftButton;
        @SerializedName("rightButton")
        public String rightButton;
        @SerializedName("desLocation")
        public DesLocation desLocation;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("displayType")
        public int displayType;
    }

    public class DesLocation implements Serializable{
        @SerializedName("lng")
        public double lng;
        @SerializedName("lat")
        public double lat;

    }

    /**
     * Uses the same message, button-label and link keys as NSetOnlineStatusData, minus need_verify
     * and phone, mapped onto camelCase fields.
     */
    public class StartOffInterveneData implements Serializable{
        @SerializedName("msg")
        public String msg;
        @SerializedName("btn_left")
        public String btnLeft;
        @SerializedName("left_url")
        public String leftUrl;
        @SerializedName("btn_right")
        public String btnRight;
        @SerializedName("right_url")
        public String rightUrl;
    }
}
