package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.SystemUtil;

import java.io.Serializable;

/**
 * Fields every unify-login request carries; scene is the LoginScene number of the calling page
 * (-1 when the call belongs to no page).
 */
public class BaseParam implements Serializable {
    protected int scene;
    protected String os = "android";
    protected String model = Build.MODEL;
    protected String appversion;
    protected String imei;
    protected String lang;

    public BaseParam(Context context, int scene) {
        this.scene = scene;
        this.appversion = SystemUtil.getVersionName();
        this.imei = SystemUtil.getIMEI();
        this.lang = java.util.Locale.getDefault().toLanguageTag();
    }
}
