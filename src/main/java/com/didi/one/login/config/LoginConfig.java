/*
 * Static store of the app id and user info providers; its getters substitute defaults when a
 * provider is missing or returns nothing usable. LoginFacade.setupSdk sets both providers.
 */
package com.didi.one.login.config;

import android.text.TextUtils;

/**
 * 登录 SDK 使用的一些通用信息
 */
public class LoginConfig {

    private static AppIdProvider appIdProvider;
    private static UserInfoProvider userInfoProvider;


    public static void setAppIdProvider(AppIdProvider idProvider) {
        appIdProvider = idProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider infoProvider) {
        userInfoProvider = infoProvider;
    }


    /**
     * 宿主App的AppId
     */
    public static int getAppId() {
        // A missing provider or an id of 0 or below yields -1; the provider is asked twice, once
        // to check the id and once to return it.
        if (appIdProvider == null || appIdProvider.getAppId() <= 0) {
            return -1;
        }

        return appIdProvider.getAppId();
    }

    /**
     * 用户 ID
     */
    public static String getUserId() {
        // A null provider or a null or empty id yields ""; the phone getter below follows the same
        // pattern.
        if (userInfoProvider == null || TextUtils.isEmpty(userInfoProvider.getUserId())) {
            return "";
        }

        return userInfoProvider.getUserId();
    }

    /**
     * 用户手机号
     */
    public static String getUserPhone() {
        if (userInfoProvider == null || TextUtils.isEmpty(userInfoProvider.getUserPhone())) {
            return "";
        }

        return userInfoProvider.getUserPhone();
    }

    /**
     * 渠道号
     */
    public static String getChannel() {
        // Falls back to "soso" when no channel is available.
        if (userInfoProvider == null || TextUtils.isEmpty(userInfoProvider.getChannel())) {
            return "soso";
        }

        return userInfoProvider.getChannel();
    }

    /**
     * 平台号
     */
    public static String getPlatform() {
        // Falls back to "1" when no platform is available.
        if (userInfoProvider == null || TextUtils.isEmpty(userInfoProvider.getPlatform())) {
            return "1";
        } else {
            return userInfoProvider.getPlatform();
        }
    }

    /**
     * 国际化专用参数
     */
    public static String getLanguageTag() {
        // Without a provider the tag is null, not the "zh-CN" default.
        if (appIdProvider == null) {
            return null;
        }
        // The raw provider id is used without the positive check: 710000 gives "zh-TW", 810000
        // (the id setupSdk installs) gives "zh-HK", and any other value, such as 0, gives "zh-CN".
        int appId = appIdProvider.getAppId();
        String tag;
        switch (appId) {
            case 710000:
                tag = "zh-TW";
                break;
            case 810000:
                tag = "zh-HK";
                break;
            default:
                tag = "zh-CN";
        }
        return tag;
    }
}
