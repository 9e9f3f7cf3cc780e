package com.didi.payment.hummer.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.e_2;

/**
 * 业务信息：脚本按应用标识（包名）查询该应用的渠道号。
 */
@Component
public class UPBusinessInfo {

    /**
     * The channel id the app with this app id (its package name, as UPContext.appInfo gives it)
     * was published under: its manifest's "channel" meta-data. Null when the app is not on this
     * phone or names no channel.
     */
    @JsMethod
    public static String getChannelIdByAppId(String appId) {
        Context context = e_2.a;
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(appId, PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
