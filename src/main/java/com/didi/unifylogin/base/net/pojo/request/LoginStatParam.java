/*
 * Stat request payload built with device-side defaults: os is fixed to android, app_version comes
 * from SystemUtil, appid from the location params and oid from OmegaSDK. Callers then fill
 * stat_type and stat_data through the setters.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.didi.unifylogin.base.config.ParamProvider;
import com.didi.unifylogin.base.net.LocationParams;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录统计的Stat Request
 */
public class LoginStatParam implements Serializable {
    protected String stat_type;
    protected String os;
    protected int appid;
    protected String oid;
    protected Map<String, Object> stat_data;
    protected String app_version;

    public LoginStatParam() {
        os = "android";
        // -1 remains as appid when ParamProvider returns no location params.
        appid = -1;
        stat_data = new HashMap<>();
        app_version = SystemUtil.getVersionName();
        LocationParams location = ParamProvider.getLocationParams();
        if (location != null) {
            appid = location.getAppId();
        }
        String omid = OmegaSDK.getOmegaId();
        // A null or empty Omega id becomes the empty string, so oid is never null.
        oid = TextUtils.isEmpty(omid) ? "" : omid;
    }

    public void setStatType(String stat_type) {
        this.stat_type = stat_type;
    }

    public void setStatData(Map<String, Object> stat_data) {
        // Replaces the map created in the constructor rather than merging into it, and a null
        // argument is stored as is.
        this.stat_data = stat_data;
    }
}
