/*
 * Announcement variant that adds a voice URL and can cache the voice audio on disk. toJson and
 * parseFromJson use the same keys, so one restores what the other writes. The cached file is named
 * by the upper-cased hash of the voice URL inside an "announce" folder under the app storage root,
 * so saveVoice and loadVoice must see the same URL.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.util.StreamFileUtil;
import com.didichuxing.foundation.io.StreamCopier;
import com.didichuxing.foundation.util.HashUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastAnnounce extends BaseAnnounce {

    private String mVoiceUrl;

    public BroadcastAnnounce(String data) {
        super(data);
    }

    @Override
    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("push_time", mPushTime);
            jsonObj.putOpt("expire_time", mExpireTime);
            jsonObj.putOpt("title", mTitle);
            jsonObj.putOpt("portal_type", mPortalType);
            jsonObj.putOpt("portal_url", mPortalUrl);
            jsonObj.putOpt("voice_url", mVoiceUrl);
            jsonObj.putOpt("msg_type", mMsgType);
            jsonObj.putOpt("msg_id", mMsgId);
            jsonObj.putOpt("need_show", mNeedShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public void parseFromJson(String json) {
        // Null or empty input keeps the BaseAnnounce defaults, including portal type -1.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            mPushTime = jsonObj.optLong("push_time");
            mExpireTime = jsonObj.optLong("expire_time");
            mTitle = jsonObj.optString("title");
            mPortalType = jsonObj.optInt("portal_type");
            mPortalUrl = jsonObj.optString("portal_url");
            mVoiceUrl = jsonObj.optString("voice_url");
            // Missing msg_type becomes 0 and missing need_show becomes true. Other missing keys
            // become 0 or an empty string, so a missing portal_type yields 0, the order case in
            // openTarget.
            mMsgType = jsonObj.optInt("msg_type", 0);
            mMsgId = jsonObj.optString("msg_id");
            mNeedShow = jsonObj.optBoolean("need_show", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty bytes are ignored, so no empty file is written.
     */
    public void saveVoice(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        StreamFileUtil.writeStreamToFile(getVoiceFilePath(), new ByteArrayInputStream(bytes));
    }

    public byte[] loadVoice() {
        try {
            // Any IOException, including a missing file, gives null.
            return StreamCopier.readBytes(new FileInputStream(getVoiceFilePath()));
        } catch (IOException e) {
            return null;
        }
    }

    public String getVoiceUrl() {
        return mVoiceUrl;
    }

    public void setVoiceUrl(String voice_url) {
        this.mVoiceUrl = voice_url;
    }

    private String getVoiceFilePath() {
        File dir = new File(AppStorage.getRootDir(), "announce");
        // Runs on every path lookup, so the folder exists before a write.
        dir.mkdirs();
        File file = new File(dir, HashUtil.hash(mVoiceUrl).toUpperCase());
        return file.getAbsolutePath();
    }

}
