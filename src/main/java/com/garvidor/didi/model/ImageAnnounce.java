/*
 * Holds an image announcement and converts it to and from a flat JSON object. toJson and
 * parseFromJson use the same nine keys, so text from toJson fed back to parseFromJson restores the
 * inherited fields along with the content and URL kept here. Any JSONException is printed, not
 * rethrown.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAnnounce extends BaseAnnounce {

    public static int IMAGE_TYPE = 295;

    public ImageAnnounce(String json) {
        super(json);
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so an unset content or URL is left out of the output
            // instead of being written as JSON null.
            json.putOpt("push_time", mPushTime);
            json.putOpt("expire_time", mExpireTime);
            json.putOpt("title", mTitle);
            json.putOpt("portal_type", mPortalType);
            json.putOpt("portal_url", mPortalUrl);
            json.putOpt("content", mContent);
            json.putOpt("url", mUrl);
            json.putOpt("msg_id", mMsgId);
            json.putOpt("need_show", mNeedShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public void parseFromJson(String jsonString) {

        // Null or empty input returns at once and leaves every field as it was. Malformed text
        // fails in the JSONObject constructor, before any field is assigned.
        if(TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            mPushTime = json.optLong("push_time");
            mExpireTime = json.optLong("expire_time");
            mTitle = json.optString("title");
            mPortalType = json.optInt("portal_type");
            mPortalUrl = json.optString("portal_url");
            mContent = json.optString("content");
            mUrl = json.optString("url");
            mMsgId = json.optString("msg_id");
            // A message without need_show counts as shown. The other opt calls give 0 or an empty
            // string for missing keys.
            mNeedShow = json.optBoolean("need_show",true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String mContent;
    private String mUrl;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
