/*
 * Holds a text announcement and converts it to and from JSON. Both directions use the same
 * fourteen keys. Besides content and URL, it keeps a text-to-speech flag and a redirect type.
 * Message type, broadcast type, H5 text, message id and the show flag are inherited fields that
 * are read and written here too. JSON errors are printed rather than rethrown.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;

import org.json.JSONException;
import org.json.JSONObject;

public class TextAnnounce extends BaseAnnounce {

    public TextAnnounce(String json) {
        super(json);
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt drops null values, so null strings such as an unset h5 text are omitted
            // instead of being written as null.
            json.putOpt("push_time", mPushTime);
            json.putOpt("expire_time", mExpireTime);
            json.putOpt("title", mTitle);
            json.putOpt("portal_type", mPortalType);
            json.putOpt("portal_url", mPortalUrl);
            json.putOpt("content", mContent);
            json.putOpt("url", mUrl);
            json.putOpt("tts", mTTS);
            json.putOpt("msg_type", mMsgType);
            json.putOpt("redirect_type", redirectType);
            json.putOpt("bc_type", mBcType);
            json.putOpt("h5_text", mH5Text);
            json.putOpt("msg_id", mMsgId);
            json.putOpt("need_show", mNeedShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public void parseFromJson(String jsonString) {

        // Null or empty input leaves all fields as they were. Malformed text throws in the
        // JSONObject constructor, before any assignment.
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
            // tts and need_show default to true when absent, and msg_type defaults to 0.
            mTTS = json.optBoolean("tts", true);
            mMsgType = json.optInt("msg_type", 0);
            // Redirect and broadcast types fall back to the broadcast protobuf defaults. A stored
            // announcement missing these keys therefore gets the same values PushMessage2 copies
            // from a broadcast with those fields unset.
            redirectType = json.optInt("redirect_type", DriverMsgBroadcastReq.DEFAULT_REDIRECT_TYPE.intValue());
            mBcType = json.optInt("bc_type", DriverMsgBroadcastReq.DEFAULT_BC_TYPE.intValue());
            mH5Text = json.optString("h5_text");
            mMsgId = json.optString("msg_id");
            mNeedShow = json.optBoolean("need_show",true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String mContent;
    private String mUrl;
    /**
     * False until parseFromJson or setTts assigns it, unlike the true that parsing assumes for a
     * missing key.
     */
    private boolean mTTS;
    private int redirectType;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public boolean isTts() {
        return mTTS;
    }

    public void setTts(boolean tts) {
        this.mTTS = tts;
    }

    public void setRedirectType(int type) {
        redirectType = type;
    }

    public int getRedirectType() {
        return redirectType;
    }
}
