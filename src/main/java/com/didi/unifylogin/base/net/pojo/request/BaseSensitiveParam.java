/*
 * Request base that, once BaseParam's constructor has run, fills device and location fields: ddfp
 * from DeviceUtil2.getImei, and lat, lng and city_id from ParamProvider's location params.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.config.ParamProvider;
import com.didi.unifylogin.base.device.DeviceUtil2;
import com.didi.unifylogin.base.net.LocationParams;

import java.io.Serializable;

/**
 * 需要上传私密信息（ddfp、经纬度、城市等）的param基类
 */
public class BaseSensitiveParam extends BaseParam implements Serializable {
    protected String ddfp;
    protected double lat;
    protected double lng;
    protected int city_id;

    public BaseSensitiveParam(Context context, int type) {
        super(context, type);
        // Runs after super(context, type), so BaseParam's own setup comes first.
        loadSensitiveInfo(context);
    }

    private void loadSensitiveInfo(Context context) {
        ddfp = DeviceUtil2.getImei();
        LocationParams location = ParamProvider.getLocationParams();
        // With no location params, lat and lng stay 0.0 and city_id stays 0, which are Java's
        // field defaults.
        if (location != null) {
            lat = location.getLat();
            lng = location.getLng();
            city_id = location.getCityId();
        }
    }
}
