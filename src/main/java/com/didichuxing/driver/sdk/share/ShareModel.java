/*
 * Gson-bound description of what to share. It has legacy per-platform fields for WeChat Moments,
 * WeChat friends and SMS, plus a buttons list of typed channels that ShareHelper prefers when
 * present. fromJson deserializes the JSONObject's string form. On any exception, including a null
 * argument, it logs the error and returns an empty model with every field null, which yields an
 * empty share list.
 */
package com.didichuxing.driver.sdk.share;

import com.didichuxing.driver.sdk.log.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ShareModel implements Serializable {

    @SerializedName("share_weixin_timeline")
    public WXModel mShareWXCircle;
    @SerializedName("share_weixin_appmsg")
    public WXModel mShareWXFriends;
    @SerializedName("share_sms")
    public SMSModel mShareSMS;
    @SerializedName("buttons")
    public List<ChannelModel> channelModels;

    public static ShareModel fromJson(JSONObject jsonObj) {

        try {
            return new Gson().fromJson(jsonObj.toString(), ShareModel.class);
        } catch (Exception e) {
            Logger.getInstance().error("deserialize json to ShareModel has error", e);
            return new ShareModel();
        }
    }

    /**
     * 分享渠道数据
     */
    public static class ChannelModel implements Serializable {

        @SerializedName("type")
        public String type;
        @SerializedName("data")
        public ChannelData data;

    }

    public static class ChannelData implements Serializable {

        @SerializedName("activityId")
        public String activityId;

        /**
         * The empty-string defaults apply when a key is absent, because Gson builds the object
         * through its no-arg constructor.
         */
        @SerializedName("url")
        public String share_url = "";
        @SerializedName("title")
        public String share_title = "";
        @SerializedName("content")
        public String share_content = "";

        @SerializedName("phone")
        public String phone;
        @SerializedName("icon")
        public String icon;
        @SerializedName("fromWebPage")
        public String fromWebPage;
    }

    public static class WXModel implements Serializable {

        @SerializedName("share_url")
        public String share_url = "";
        /**
         * The JSON key share_img_url fills share_icon_url.
         */
        @SerializedName("share_img_url")
        public String share_icon_url = "";
        @SerializedName("share_title")
        public String share_title = "";
        @SerializedName("share_content")
        public String share_content = "";
    }

    public static class SMSModel implements Serializable {
        @SerializedName("content")
        public String content;
        @SerializedName("phone")
        public String phone;
    }
}
