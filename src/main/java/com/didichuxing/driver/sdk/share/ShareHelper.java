/*
 * Builds OneKeyShareInfo entries and hands them to the onekeyshare ShareManager. Input comes from
 * direct arguments, a JSONObject or a ShareModel, and the result either shares straight to one
 * platform or shows a dialog of platforms. shareModelWithCallback uses the model's server-sent
 * button list when there is one. Otherwise it falls back to the fixed WeChat friends, Moments and
 * SMS fields. Every add helper appends at most one entry, so list order follows call order or
 * button order.
 */
package com.didichuxing.driver.sdk.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShareHelper {

    /**
     * Shares one SMS directly, with no callback.
     */
    public static void shareSms(FragmentActivity activity, String phone, String smsMessage) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.phone = phone;
        shareInfo.smsMessage = smsMessage;
        shareInfo.platform = SharePlatform.SYSTEM_MESSAGE;

        com.didi.onekeyshare.ShareManager.share(activity, shareInfo, null);
    }

    /**
     * 分享微信或朋友圈
     *
     * @param title       标题
     * @param content     内容
     * @param url         分享的Url
     * @param iconUrl     图标的Url
     * @param toMoments   true为分享到朋友圈，false为分享到好友
     */
    public static void shareWeb(final FragmentActivity activity, String title, String content, String url, String iconUrl, boolean toMoments) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = title;
        shareInfo.content = content;
        shareInfo.url = url;
        shareInfo.imageUrl = iconUrl;
        // The SDK logo is decoded on each call and sent as image data alongside iconUrl.
        shareInfo.imageData = BitmapFactory.decodeResource(activity.getResources(), R.drawable.driver_sdk_logo);
        shareInfo.platform = toMoments ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        com.didi.onekeyshare.ShareManager.share(activity, shareInfo, null);
    }

    /**
     * 分享到指定平台
     *
     * @param context  上下文
     * @param jsonData 分享参数
     */
    public static void shareJson(Context context, JSONObject jsonData, SharePlatform sharePlatform) {
        // The method returns silently, sharing nothing, when either argument is null.
        if ((jsonData == null) || (sharePlatform == null)) {
            return;
        }
        OneKeyShareInfo info = new OneKeyShareInfo();
        // optString returns an empty string for missing keys, so absent fields become "" rather
        // than null. The JSON key icon fills imageUrl.
        info.title = jsonData.optString("title");
        info.content = jsonData.optString("content");
        info.url = jsonData.optString("url");
        info.imageUrl = jsonData.optString("icon");
        info.platform = sharePlatform;
        // Every callback is empty, so share results are ignored.
        ShareCallbacks.ShareListener shareCallback = new ShareCallbacks.ShareListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareComplete(SharePlatform sharePlatform) {
            }

            @Override
            public void onShareSuccess(SharePlatform sharePlatform) {
            }

            @Override
            public void onShareFail(SharePlatform sharePlatform) {
            }
        };
        com.didi.onekeyshare.ShareManager.share(context, info, shareCallback);
    }


    /**
     * Same as shareModelWithCallback, with no callback.
     */
    public static void shareModel(FragmentActivity activity, ShareModel model) {
        shareModelWithCallback(activity, model, null);
    }

    public static void shareModelWithCallback(FragmentActivity activity, ShareModel model, ShareCallbacks.ShareCallback callback) {
        ArrayList<OneKeyShareInfo> infoList = new ArrayList<>();
        // With a button list, entries come from it alone. Otherwise the fixed fields are used, and
        // a null model yields an empty list. The dialog is shown in every case.
        if (model != null && model.channelModels != null && StringUtils.isNotEmpty(model.channelModels)) {
            addChannelInfos(model, infoList);
        } else {
            collectShareInfos(model, infoList);
        }
        com.didi.onekeyshare.ShareManager.showShareDialog(activity, infoList, callback);
    }

    public static void collectShareInfos(ShareModel model, ArrayList<OneKeyShareInfo> infoList) {
        if (infoList == null || model == null) {
            return;
        }

        // Entries are added in the order WeChat friends, Moments, then SMS; each is skipped when
        // its model field is null.
        addWxFriendsInfo(model, infoList);
        addWxMomentsInfo(model, infoList);
        addSmsInfo(model, infoList);
    }

    /**
     * This helper, like the two WeChat ones, dereferences the model without a null check, so
     * callers must pass a non-null model.
     */
    public static void addSmsInfo(ShareModel model, ArrayList<OneKeyShareInfo> infoList) {
        if (model.mShareSMS == null) {
            return;
        }
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.phone = model.mShareSMS.phone;
        shareInfo.smsMessage = model.mShareSMS.content;
        shareInfo.platform = SharePlatform.SYSTEM_MESSAGE;
        infoList.add(shareInfo);
    }

    public static void addWxMomentsInfo(ShareModel model, ArrayList<OneKeyShareInfo> infoList) {
        if (model.mShareWXCircle == null) {
            return;
        }
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = model.mShareWXCircle.share_title;
        shareInfo.url = model.mShareWXCircle.share_url;
        shareInfo.imageUrl = model.mShareWXCircle.share_icon_url;
        shareInfo.content = model.mShareWXCircle.share_content;
        shareInfo.platform = SharePlatform.WXMOMENTS_PLATFORM;
        infoList.add(shareInfo);
    }

    public static void addWxFriendsInfo(ShareModel model, ArrayList<OneKeyShareInfo> infoList) {
        if (model.mShareWXFriends == null) {
            return;
        }
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = model.mShareWXFriends.share_title;
        shareInfo.url = model.mShareWXFriends.share_url;
        shareInfo.imageUrl = model.mShareWXFriends.share_icon_url;
        shareInfo.content = model.mShareWXFriends.share_content;
        shareInfo.platform = SharePlatform.WXCHAT_PLATFORM;
        infoList.add(shareInfo);
    }

    public static void addChannelInfos(ShareModel model, ArrayList<OneKeyShareInfo> infoList) {


        if (infoList == null || model == null || model.channelModels == null) {
            return;
        }

        if (model.channelModels.size() <= 0) {
            return;
        }

        // Entries with an empty type or null data are skipped, even for sharePageRefresh, which
        // does not use data. Unknown types match no case and add nothing. Repeated types add
        // repeated entries.
        for (ShareModel.ChannelModel mm : model.channelModels) {
            if (StringUtils.isEmpty(mm.type) || mm.data == null) {
                continue;
            }

            switch (mm.type) {
                case "shareSMS"://短信
                    addSmsChannelInfo(mm.data, infoList);
                    break;
                case "sharePageRefresh":
                    addRefreshInfo(infoList);
                    break;

                case "copyLink":
                    addChannelInfo(mm.data, infoList, SharePlatform.COPY_LINK);

                    break;

                case "shareQqAppmsg":
                    addChannelInfo(mm.data, infoList, SharePlatform.QQ_PLATFORM);
                    break;
                case "shareAlipayFriends":
                    addChannelInfo(mm.data, infoList, SharePlatform.ALIPAY_FRIEND_PLAFORM);
                    break;
                case "shareAlipayLife":
                    addChannelInfo(mm.data, infoList, SharePlatform.ALIPAY_CIRCLE_PLAFORM);
                    break;
                case "shareQzone":
                    addChannelInfo(mm.data, infoList, SharePlatform.QZONE_PLATFORM);
                    break;
                case "shareWeixinAppmsg":
                    addChannelInfo(mm.data, infoList, SharePlatform.WXCHAT_PLATFORM);
                    break;
                case "shareWeixinTimeline":
                    addChannelInfo(mm.data, infoList, SharePlatform.WXMOMENTS_PLATFORM);
                    break;
                case "shareFacebook":
                    addChannelInfo(mm.data, infoList, SharePlatform.FACEBOOK_PLATFORM);
                    break;
                case "shareTwitter":
                    addChannelInfo(mm.data, infoList, SharePlatform.TWITTER_PLATFORM);
                    break;
                case "shareEmail":
                    addChannelInfo(mm.data, infoList, SharePlatform.EMAIL_PLATFORM);
                    break;
                case "shareFBMessenger":
                    addChannelInfo(mm.data, infoList, SharePlatform.MESSENGER_PLATFORM);
                    break;
                case "shareLine":
                    addChannelInfo(mm.data, infoList, SharePlatform.LINE_PLATFORM);
                    break;
                case "shareWhatsApp":
                    addChannelInfo(mm.data, infoList, SharePlatform.WHATSAPP_PLATFORM);
                    break;
            }
        }
    }

    public static void addChannelInfo(ShareModel.ChannelData data, ArrayList<OneKeyShareInfo> infoList, SharePlatform platform) {

        if (data == null) {
            return;
        }
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = data.share_title;
        shareInfo.url = data.share_url;
        // The channel's icon becomes the image URL.
        shareInfo.imageUrl = data.icon;
        shareInfo.content = data.share_content;
        shareInfo.platform = platform;
        infoList.add(shareInfo);
    }

    public static void addSmsChannelInfo(ShareModel.ChannelData data, ArrayList<OneKeyShareInfo> infoList) {
        if (data == null) {
            return;
        }

        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        // The channel's share_content is used as the SMS body.
        shareInfo.phone = data.phone;
        shareInfo.smsMessage = data.share_content;
        shareInfo.platform = SharePlatform.SYSTEM_MESSAGE;
        infoList.add(shareInfo);
    }

    /**
     * A refresh entry carries only its platform.
     */
    public static void addRefreshInfo(ArrayList<OneKeyShareInfo> infoList) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.platform = SharePlatform.REFRESH_ICON;
        infoList.add(shareInfo);
    }

}
