/*
 * Holds a top announcement and converts it to and from JSON. It uses the same keys as the text
 * announcement except url, which it neither stores nor writes. The speech flag and redirect type
 * are kept here, and the other values are inherited fields. Parse and write errors are printed,
 * not rethrown.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;

import org.json.JSONException;
import org.json.JSONObject;

public class TopAnnounce extends BaseAnnounce {
    private String mContent;
    public TopAnnounce(String json) {
        super(json);
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves out any key whose value is null, such as an unset content or title.
            json.putOpt("push_time", mPushTime);
            json.putOpt("expire_time", mExpireTime);
            json.putOpt("content", mContent);
            json.putOpt("title", mTitle);
            json.putOpt("portal_type", mPortalType);
            json.putOpt("portal_url", mPortalUrl);
            json.putOpt("content", mContent);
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
        // Null or empty input returns early, leaving fields as they were. Malformed JSON fails
        // before any field is assigned.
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
            // A missing tts or need_show key means true, and a missing msg_type means 0.
            mTTS = json.optBoolean("tts", true);
            mMsgType = json.optInt("msg_type", 0);
            // Missing redirect and broadcast types take the protobuf broadcast defaults, matching
            // what TextAnnounce uses.
            redirectType = json.optInt("redirect_type", DriverMsgBroadcastReq.DEFAULT_REDIRECT_TYPE.intValue());
            mBcType = json.optInt("bc_type", DriverMsgBroadcastReq.DEFAULT_BC_TYPE.intValue());
            mH5Text = json.optString("h5_text");
            mMsgId = json.optString("msg_id");
            mNeedShow = json.optBoolean("need_show",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts false, and is set only by parseFromJson or setTts.
     */
    private boolean mTTS;
    private int redirectType;

    public boolean isTts() {
        return mTTS;
    }

    public void setTts(boolean tts) {
        this.mTTS = tts;
    }

    public void setRedirectType(int type) {
        redirectType = type;
    }
}
