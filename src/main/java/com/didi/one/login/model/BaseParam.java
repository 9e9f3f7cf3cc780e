/*
 * Holds the common request fields that BaseParam subclasses carry, filled from device, app and
 * login state by initCommonFields. The subclasses that fill them call initCommonFields once,
 * either in a constructor or in a Builder's build(context); until then every field here keeps its
 * default null or 0. The Context is used only to look up the current country code.
 */
package com.didi.one.login.model;

import android.content.Context;
import android.os.Build;

import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.CountryUtil;
import com.didi.one.login.util.DeviceIdUtil;
import com.didi.sdk.util.SystemUtil;

import java.io.Serializable;

public class BaseParam implements Serializable {

    // 基本请求参数
    private String origin_id;
    private String channel;
    private String os;
    private String lng;
    private String lat;

    private String city_id;
    private int datatype;
    private String maptype;
    private String cid;
    private String client_tag;

    private int vcode;
    private int role;
    private int source;

    private String area;
    private String imei;
    private String appid;
    private String appversion;
    private String suuid;
    private String model;
    private String lang;
    private int loc_country;
    private String country_id;

    private String networkType;

    /**
     * Each call reads current values again and overwrites the earlier ones; cid, area and appid
     * are not assigned here and stay null.
     */
    protected void initCommonFields(Context context) {
        suuid = DeviceIdUtil.getDeviceId();//add suuid

        imei = SystemUtil.getIMEI();//add imei

        datatype = 1;//add datatype

        appversion = SystemUtil.getVersionName();//add appversion

        model = Build.MODEL;//add model

        channel = SystemUtil.getChannelId();//add channel

        vcode = SystemUtil.getVersionCode();//add vcode

        city_id = LoginConfig.getPlatform();//add city_id

        lat = LoginConfig.getUserId();//add lat

        lng = LoginConfig.getUserPhone();//add lng

        maptype = LoginConfig.getChannel();//add maptype

        networkType = SystemUtil.getNetworkType();//add networkType

        os = android.os.Build.VERSION.RELEASE;//add os

        client_tag = LoginStore.getInstance().getAppName();

        role = LoginStore.getInstance().getRole();
        source = LoginStore.getInstance().getVerifyType();
        origin_id = LoginStore.getInstance().getSource();

        // The country code comes from CountryRuleManager for this context and is converted by
        // CountryUtil into the id that is stored.
        country_id = CountryUtil.toCountryId(CountryRuleManager.getInstance().getCountryCode(context));
        loc_country = LoginConfig.getAppId();
        lang = LoginConfig.getLanguageTag();
    }


}
