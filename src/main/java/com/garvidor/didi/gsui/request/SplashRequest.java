/*
 * Fetches the splash image and notice banners from the mis base URL. fetchSplash posts the screen
 * size, city, car type and coop mode for the start-page resource. fetchBanner builds its
 * parameters in two stages: sign turns those of the first stage into "sig", and the remaining
 * parameters are then added after it without being signed.
 */
package com.garvidor.didi.gsui.request;

import android.util.Base64;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.foundation.util.DigestUtil;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NBannerResponse;
import com.garvidor.didi.nmodel.NSplashResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求启动图
 */
public class SplashRequest {

    public void fetchSplash(final ResponseListener<NSplashResponse> listener) {
        // Screen width and height are read at build time, and car_type and coop_mode fall back to
        // empty strings when nothing is cached.
        ApiRequest request = new RequestBuilder()
                .setUrl(ApiUrlConfig.getMis())
                .setApi("getPreloaded")
                .setRequestType(RequestType.REQUEST_TYPE_POST)
                .addParam("resource_name", "gtdri_start_page")
                .addParam("city_id", SessionInfoFacade.getInstance().getCityId())
                .addParam("platform_type", 2)
                .addParam("business_id", "car_type")
                .addParam("nl", 1)
                .addParam("car_type", DriverCache.getInstance().getString("car_type", ""))
                .addParam("coop_mode", DriverCache.getInstance().getString("coop_mode", ""))
                .addParam("nt", 1)
                .addParam("nl", 1)
                .addParam("width", ScreenUtil.getScreenWidth())
                .addParam("height", ScreenUtil.getScreenHeight())
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

    /**
     * Secret placed at the front of the string that sign digests for the banner request.
     */
    private final String signKey = "YOUR_SIGN_KEY";

    public void fetchBanner(final ResponseListener<NBannerResponse> listener) {
        // Only resource_name through imei are covered by the signature, because getParams is read
        // before the second chain adds nl, coop_mode, city_id, platform_type, width and height;
        // moving a parameter between the chains changes the signature.
        RequestBuilder requestBuilder = new RequestBuilder()
                .setUrl(ApiUrlConfig.getMis())
                .setApi("getRuled")
                .addParam("resource_name", "gtdri_notice")
                .addParam("business_id", "car_type")
                .addParam("app_key", "YOUR_APP_KEY")
                .addParam("interface_tag", "driver_special")
                .addParam("car_type", DriverCache.getInstance().getString("car_type", ""))
                .addParam("token", ImConfig.getInstance().getUserToken())
                .addParam("imei", DeviceUtil.getImei(DriverApplication.getInstance()));
        ApiRequest request = requestBuilder
                .addParam("sig", sign(requestBuilder.getParams(), signKey))
                .addParam("nl", 1)
                .addParam("coop_mode", DriverCache.getInstance().getString("coop_mode", ""))
                .addParam("city_id", SessionInfoFacade.getInstance().getCityId())
                .addParam("platform_type", 2)
                .addParam("width", ScreenUtil.getScreenWidth())
                .addParam("height", ScreenUtil.getScreenHeight())
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

    /**
     * 按参数名排序后拼接 secret&name=value...，摘要后做 Base64
     */
    private static String sign(Map<String, Object> parameters, String secret) {
        // The names are copied into a list so "sig" can be dropped and the rest sorted without
        // changing the parameter map.
        List<String> paramNames = new ArrayList<String>();
        paramNames.addAll(parameters.keySet());
        paramNames.remove("sig");
        // Sorting uses natural String order, so the result does not depend on insertion order; for
        // example b=2 and a=1 with secret S give "S&a=1&b=2".
        Collections.sort(paramNames);
        StringBuilder sb = new StringBuilder();
        sb.append(secret);
        for (String paramName : paramNames) {
            sb.append("&");
            sb.append(paramName);
            sb.append("=");
            // Values are appended through string conversion, so a null value appears as "null".
            sb.append(parameters.get(paramName));
        }
        // The digest string's bytes, in the platform default charset, are Base64-encoded without
        // line breaks.
        return Base64.encodeToString(DigestUtil.digest(sb.toString()).getBytes(), Base64.NO_WRAP);
    }

}
