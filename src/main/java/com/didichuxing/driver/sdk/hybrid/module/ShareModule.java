/*
 * Maps JavaScript share requests from a hybrid page onto ShareHelper calls, one exported method
 * per target. WeChat and SMS read named fields and need a FragmentActivity host; the other
 * platforms hand the whole JSON object to ShareHelper.shareJson together with a platform constant.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.bridge.JsCallback;
import com.didi.onehybrid.bridge.JsMethod;
import com.didi.onehybrid.container.HybridContainer;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.share.ShareHelper;

import org.json.JSONObject;

@HybridRoute(path = "ShareModule")
public class ShareModule extends AbstractHybridModule {

    public ShareModule(HybridContainer container) {
        super(container);
    }

    @JsMethod(name = "shareWeixinAppmsg")
    public void shareToWechat(JSONObject jsonObject, JsCallback callback) {
        if (jsonObject == null) {
            return;
        }
        // Missing keys fall back to empty strings, and isFriendCircle falls back to false.
        String title = jsonObject.optString("title", "");
        String descript = jsonObject.optString("descript", "");
        String url = jsonObject.optString("url", "");
        String imageUrl = jsonObject.optString("imageUrl", "");
        boolean isFriendCircle = jsonObject.optBoolean("isFriendCircle", false);
        // instanceof is also false for a null activity; in either case the share is skipped
        // without any feedback.
        if (getActivity() instanceof FragmentActivity) {
            ShareHelper.shareWeb((FragmentActivity)getActivity(), title, descript, url, imageUrl, isFriendCircle);
        }
    }

    @JsMethod(name = "shareSMS")
    public void shareToSms(JSONObject jsonObject, JsCallback callback) {
        if (jsonObject == null) {
            return;
        }
        // optString without a fallback still yields an empty string for a missing key.
        String phone = jsonObject.optString("phone");
        String content = jsonObject.optString("content");
        if (getActivity() instanceof FragmentActivity) {
            ShareHelper.shareSms((FragmentActivity) getActivity(), phone, content);
        }
    }

    @JsMethod(name = "shareWhatsApp")
    public void shareToWhatsapp(JSONObject jsonObject, JsCallback callback) {
        // Unlike the two methods above, the platform methods pass the activity and the JSON
        // object, even when null, straight through without checks, leaving field reading to
        // shareJson.
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.WHATSAPP_PLATFORM);
    }

    @JsMethod(name = "shareFacebook")
    public void shareToFacebook(JSONObject jsonObject, JsCallback callback) {
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.FACEBOOK_PLATFORM);
    }

    @JsMethod(name = "shareFBMessenger")
    public void shareToMessenger(JSONObject jsonObject, JsCallback callback) {
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.MESSENGER_PLATFORM);
    }

    @JsMethod(name = "shareTwitter")
    public void shareToTwitter(JSONObject jsonObject, JsCallback callback) {
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.TWITTER_PLATFORM);
    }

    @JsMethod(name = "shareEmail")
    public void shareToEmail(JSONObject jsonObject, JsCallback callback) {
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.EMAIL_PLATFORM);
    }

    @JsMethod(name = "shareLine")
    public void shareToLine(JSONObject jsonObject, JsCallback callback) {
        ShareHelper.shareJson(getActivity(), jsonObject, SharePlatform.LINE_PLATFORM);
    }
}
