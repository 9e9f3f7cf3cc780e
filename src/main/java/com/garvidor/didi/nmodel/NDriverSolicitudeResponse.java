/*
 * Gson-mapped response whose data key holds a SolicitudeData, which wraps one SceneContent read
 * from hk_privacy_box_info. SceneContent carries the box texts (title, content, agree and disagree
 * button labels, link text and url), plus ids, language and status as strings, and an optional
 * nested PromoteInfo with its own content and link.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NDriverSolicitudeResponse extends NBaseResponse {

    @SerializedName("data")
    public SolicitudeData data;

    public class SolicitudeData {
        @SerializedName("hk_privacy_box_info")
        public SceneContent boxinfo;
    }

    /**
     * Serializable, unlike SolicitudeData, so a SceneContent and its PromoteInfo can go through
     * Java serialization without the response around them.
     */
    public static class SceneContent implements Serializable {

        @SerializedName("agree_btn_text")
        public String agreeBtnText;

        @SerializedName("biz_id")
        public String bizId;

        @SerializedName("content")
        public String content;

        @SerializedName("disagree_btn_text")
        public String disagreeBtnText;

        @SerializedName("doc_id")
        public String docId;

        @SerializedName("lang")
        public String lang;

        @SerializedName("link_text")
        public String linkText;

        @SerializedName("link_url")
        public String linkUrl;

        @SerializedName("promote_info")
        public PromoteInfo promoteInfo;

        @SerializedName("status")
        public String status;

        @SerializedName("title")
        public String title;

    }

    public static class PromoteInfo implements Serializable {

        @SerializedName("content")
        public String content;

        @SerializedName("link_url")
        public String link_url;
    }

}
