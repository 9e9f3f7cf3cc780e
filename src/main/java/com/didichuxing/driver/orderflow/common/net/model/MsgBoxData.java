/*
 * Gson response that carries one message-box entry under "data": an order id, icon, text, link,
 * type, status, scene, speech text with its priority, and a list of priority tags.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MsgBoxData extends NBaseResponse {

    @SerializedName("data")
    public GetMsgBox data;

    /**
     * Declared as an inner (non-static) class; NFlightData reuses this type for its msg_data
     * field.
     */
    public class GetMsgBox implements Serializable {
        @SerializedName("oid")
        public String oid;

        @SerializedName("icon_url")
        public String icon_url;

        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;

        @SerializedName("type")
        public int type;

        @SerializedName("status")
        public int status;

        @SerializedName("scene_id")
        public int sceneId;

        @SerializedName("tts")
        public String tts;

        @SerializedName("tts_priority")
        public int tts_priority;

        @SerializedName("priority_tag")
        public List<PriorityTagInfo> priorityTag;
    }
}
