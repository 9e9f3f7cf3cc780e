/*
 * Collects device, app and channel identifiers into a map of "x-" keyed risk-control parameters.
 * Each collected value that is null or empty becomes "unKnow". The city id comes from an IBizParam
 * or IDidiPayInitService, kept in static fields once ComponentLoader has loaded them.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.IDidiPayInitService;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.SafeCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DidipayRiskUtil {

    public static final String UNKNOWN_VALUE = "unKnow";
    private static IBizParam iBizParam;
    private static IDidiPayInitService iDidiPayInitService;

    /**
     * 获取风控参数
     */
    public static Map<String, String> getRiskParams() {
        // Uses the application context held by DidipayAPI.
        return getRiskParams(getContext());
    }

    private static Context getContext() {
        return DidipayAPI.getApplicationContext();
    }

    private static Map<String, String> getUtmInfo() {
        return DidipayHttpManager.getInstance().getExtInfo();
    }

    public static Map<String, String> getRiskParams(Context context) {
        // ConcurrentHashMap rejects null values, so every value is replaced with "unKnow" before
        // put. Otherwise a missing value would throw NullPointerException.
        Map<String, String> riskParams = new ConcurrentHashMap<>();

        // A null context yields an empty map.
        if (null == context) {
            return riskParams;
        }

        // Every collector receives the application context of whatever context was passed in.
        Context _context = context.getApplicationContext();
        // 宿主名称
        String appName = SafeCollector.getAppName(_context);
        riskParams.put("x-app-name", TextUtils.isEmpty(appName) ? UNKNOWN_VALUE : appName);
        // 诊断id
        String oid = Omega.getOmegaId();
        riskParams.put("x-oid", TextUtils.isEmpty(oid) ? UNKNOWN_VALUE : oid);
        // 手机型号
        String model = SafeCollector.getModel(_context);
        riskParams.put("x-model", TextUtils.isEmpty(model) ? UNKNOWN_VALUE : model);
        // 手机系统版本
        String osVersion = SafeCollector.getOsVersion(_context);
        riskParams.put("x-os-version", TextUtils.isEmpty(osVersion) ? UNKNOWN_VALUE : osVersion);
        // 操作系统类型 android、ios
        String osType = SafeCollector.getOsType(_context);
        riskParams.put("x-os-type", TextUtils.isEmpty(osType) ? UNKNOWN_VALUE : osType);
        // 宿主版本
        String appVersion = SafeCollector.getVersionName(_context);
        riskParams.put("x-app-version", TextUtils.isEmpty(appVersion) ? UNKNOWN_VALUE : appVersion);
        // 真实ip
        String realIp = SafeCollector.getIp(_context);
        riskParams.put("x-real-ip", TextUtils.isEmpty(realIp) ? UNKNOWN_VALUE : realIp);
        // 端外评估标识
        String ddfp = DidipayUtils.getDdfp(_context);
        riskParams.put("x-ddfp", TextUtils.isEmpty(ddfp) ? UNKNOWN_VALUE : ddfp);
        // oaid
        String oaid = getOaid();
        riskParams.put("x-oaid", TextUtils.isEmpty(oaid) ? UNKNOWN_VALUE : oaid);
        // didipay-android-sdk 版本号
        riskParams.put("x-sdk-version", TextUtils.isEmpty("0.5.7") ? UNKNOWN_VALUE : "0.5.7");
        //cityId
        String cityId = getCityId();
        riskParams.put("x-city-id", TextUtils.isEmpty(cityId) ? UNKNOWN_VALUE : cityId);

        // When the ext info map is null, the five utm and channel keys are left out entirely
        // rather than set to "unKnow". Otherwise utmSource, utmMedium, utmCampaign, utmContent and
        // channelId fill the matching x- keys.
        Map<String, String> extInfo = getUtmInfo();
        // utm参数
        if (null != extInfo) {
            riskParams.put("x-utm-source", TextUtils.isEmpty(extInfo.get("utmSource")) ? UNKNOWN_VALUE : extInfo.get("utmSource"));
            riskParams.put("x-utm-medium", TextUtils.isEmpty(extInfo.get("utmMedium")) ? UNKNOWN_VALUE : extInfo.get("utmMedium"));
            riskParams.put("x-utm-campaign", TextUtils.isEmpty(extInfo.get("utmCampaign")) ? UNKNOWN_VALUE : extInfo.get("utmCampaign"));
            riskParams.put("x-utm-content", TextUtils.isEmpty(extInfo.get("utmContent")) ? UNKNOWN_VALUE : extInfo.get("utmContent"));
            riskParams.put("x-channel-id", TextUtils.isEmpty(extInfo.get("channelId")) ? UNKNOWN_VALUE : extInfo.get("channelId"));
        }
        return riskParams;
    }

    /**
     * Sources are tried in order: the cached IBizParam if its city id is non-empty, the cached
     * init service's biz param, a freshly loaded IBizParam, then a freshly loaded
     * IDidiPayInitService. A loaded IBizParam's city id is returned even when it is null or empty,
     * and then the init service is not tried. Load exceptions are logged and the next source is
     * tried.
     */
    private static String getCityId() {
        //cityId
        String cityId;
        if (null != iBizParam && !TextUtils.isEmpty(iBizParam.cityId())) {
            cityId = iBizParam.cityId();
            return cityId;
        }
        if (null != iDidiPayInitService && null != iDidiPayInitService.getBizParam() && !TextUtils.isEmpty(iDidiPayInitService.getBizParam().cityId())){
            cityId = iDidiPayInitService.getBizParam().cityId();
            return cityId;
        }
        try {
            // The loaded instance is cached in the static field, so later calls check it first.
            iBizParam = ComponentLoader.load(IBizParam.class).get();
            if (iBizParam != null){
                return iBizParam.cityId();
            }
        } catch (Exception e){
            LoggerFactory.getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IBizParam.class) exception, msg=" + e.getMessage());
        }
        try {
            iDidiPayInitService = ComponentLoader.load(IDidiPayInitService.class).get();
            if (iDidiPayInitService != null){
                if (null != iDidiPayInitService.getBizParam()){
                    cityId = iDidiPayInitService.getBizParam().cityId();
                    return cityId;
                } else {
                    return null;
                }
            }
        } catch (Exception e){
            LoggerFactory.getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IDidiPayInitService.class) exception, msg=" + e.getMessage());
        }
        return null;
    }

    /**
     * Any exception from Omega.getOAID is printed and null is returned, which the caller turns
     * into "unKnow".
     */
    private static String getOaid(){
        try{
            return Omega.getOAID();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
