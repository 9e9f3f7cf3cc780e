/*
 * Sends tracking events to OmegaSDK and, for some overloads, also to RavenUtils. Builds common
 * attribute maps from shared state: it prefers the current DidipayTask's pay params, falls back to
 * DidipayCache's params, and adds display flags that DidipayCache holds. The checkChannelId
 * methods first report a daily-active event and then report an error event when no channelId can
 * be found. Both checkChannelId methods catch and swallow every exception.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * PayTracker（Omega）工具類
 */
public class OmegaUtils {

    private static final String TAG = OmegaUtils.class.getSimpleName();

    /**
     * 打开或关闭调试模式
     */
    public static void setOmegaDebugMode(boolean isDebug) {
        OmegaSDK.setDebugModel(isDebug);
    }

    public static void trackEvent(String eventId) {
        DidipayLog.d(TAG, "trackEvent:" + eventId);
        // Only this overload, the attributes-map overload and the key/value overload also forward
        // the event to RavenUtils.
        OmegaSDK.trackEvent(eventId);
        //同时上报到raven
        RavenUtils.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, String stringValue) {
        DidipayLog.d(TAG, "trackEvent:" + eventId);
        // This overload and the one below report to OmegaSDK only, not to RavenUtils.
        OmegaSDK.trackEvent(eventId, stringValue);
    }

    public static void trackEvent(String eventId, String stringValue, Map<String, Object> attributes) {
        DidipayLog.d(TAG, "trackEvent:" + eventId);
        OmegaSDK.trackEvent(eventId, stringValue, attributes);
    }

    public static void trackEvent(String eventId, Map<String, Object> attributes) {
        DidipayLog.d(TAG, "trackEvent:" + eventId);
        OmegaSDK.trackEvent(eventId, attributes);
        RavenUtils.trackEvent(eventId, attributes);
    }

    public static void trackEvent(String eventId, String mapKey, String mapValue) {
        DidipayLog.d(TAG, "trackEvent:" + eventId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(mapKey, mapValue);
        // The single pair is wrapped in a new map and sent with an empty string value.
        OmegaSDK.trackEvent(eventId, "", map);
        RavenUtils.trackEvent(eventId, map);
    }

    /**
     * 设置全局属性参数
     */
    public static void putGlobal(String key, Object value) {
        // A null value is logged as " is null" before being handed to OmegaSDK.
        DidipayLog.d(TAG, "putGlobal:" + key + ", value: " + (value != null ? value.toString() : " is null"));
        OmegaSDK.putGlobalKV(key, value);
    }

    /**
     * removeGlobal-通过指定key移除全局属性参数值
     */
    public static void removeGlobal(String key) {
        DidipayLog.d(TAG, "removeGlobal:" + key);
        OmegaSDK.removeGlobalKV(key);
    }

    /**
     * 开始session
     */
    public static void startSession() {
        OmegaSDK.startSession();
    }

    /**
     * 结束session
     */
    public static void stopSession() {
        OmegaSDK.stopSession();
    }

    /**
     * @description 获取存储的预支付ID
     */
    public static HashMap<String, Object> getMapWithPrePayId() {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        // The active task's pay params win; the cached params are read only when there is no task
        // or it has no pay params.
        if (DidipayTask.getInstance() != null &&
                DidipayTask.getInstance().getPayParams() != null) {
            // prepay_id is put even when it is null.
            attributes.put("prepay_id", DidipayTask.getInstance().getPayParams().prepay_id);
            if (DidipayTask.getInstance().getPayParams().getUtmInfo() != null) {
                attributes.put("channelId", DidipayTask.getInstance().getPayParams().getUtmInfo().getChannelId());
            }
            DidiPayCollectionUtil.putAllStringInObject(attributes, DidipayTask.getInstance().getPayParams().extInfo);
        } else if (DidipayCache.getInstance().getParams() != null) {
            AbsParams params = DidipayCache.getInstance().getParams();
            if (params.getUtmInfo() != null) {
                // On the cached path channelId goes through setTrackMap, so it is added only when
                // non-empty.
                setTrackMap(attributes, "channelId", params.getUtmInfo().getChannelId());
            }
            DidiPayCollectionUtil.putAllStringInObject(attributes, params.extInfo);
        }
        // With neither source present the map is empty but never null.
        return attributes;
    }

    /**
     * @description 获取Omega打点的通用字段
     */
    public static HashMap<String, Object> getOmegaAttrs() {
        HashMap<String, Object> attributes = getMapWithPrePayId();
        // The four display keys are read from DidipayCache on every call.
        attributes.put("display_secretfreepay", DidipayCache.getInstance().getContractShowStatus());//无密付渲染状态
        attributes.put("display_balance", DidipayCache.getInstance().getChangeViewShowStatus());//余额渲染状态
        attributes.put("display_secretfreepay_discount", DidipayCache.getInstance().getAgreementDiscountType());//无密优惠样式
        attributes.put("activity_id", DidipayCache.getInstance().getActivityId()); //活动ID

        return attributes;
    }

    /**
     * @description 获取Omega打点的通用字段
     */
    public static HashMap<String, Object> getOmegaAttrs(HashMap<String, Object> originalAttributes) {
        HashMap<String, Object> attributes = getMapWithPrePayId();
        // originalAttributes must be non-null, since HashMap.putAll throws on null. Its entries
        // override the base values, and the four display keys below then override it.
        attributes.putAll(originalAttributes);

        attributes.put("display_secretfreepay", DidipayCache.getInstance().getContractShowStatus());//无密付渲染状态
        attributes.put("display_balance", DidipayCache.getInstance().getChangeViewShowStatus());//余额渲染状态
        attributes.put("display_secretfreepay_discount", DidipayCache.getInstance().getAgreementDiscountType());//无密优惠样式
        attributes.put("activity_id", DidipayCache.getInstance().getActivityId()); //活动ID

        return attributes;
    }

    /**
     * 往打点map中放入单个非空字段
     */
    public static void setTrackMap(Map<String, Object> trackMap, String key, String value) {
        if (trackMap == null) {
            return;
        }
        // An empty value is skipped, so an existing entry for key is not replaced with "".
        if (!TextUtils.isEmpty(value)) {
            trackMap.put(key, value);
        }
    }

    /**
     * 往打点map中放入多个字段
     */
    public static void setTrackMap(Map<String, Object> trackMap, Map<String, String> extras) {
        if (trackMap == null || extras == null) {
            return;
        }
        // extras entries replace existing keys of the same name.
        trackMap.putAll(extras);
    }


    /**
     * 检查参数和url中是否带有channelId，缺失时上报错误事件
     */
    public static void checkChannelId(String tag, Map<String, String> extInfo, String url) {
        try {
            // The daily-active event is sent on every call, before any check and even when
            // channelId is present.
            trackDauEvent();
            Map<String, Object> attributes = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(tag)) {
                attributes.put("context_name", tag);
            }
            if (!TextUtils.isEmpty(url)) {
                // A url that UrlUtils reports as already carrying channelId ends the check with
                // nothing further reported.
                if (UrlUtils.checkTargetInUrl("channelId", url)) {
                    //如果自带channelId，则不用进行判断
                    return;
                }
                attributes.put("web_url", url);
            }
            if (CollectionUtil.isEmpty(extInfo)) {
                //来自DidipayWebActivity时不用进行判断
                if (TextUtils.equals(tag, "com.didi.didipay.web.DidipayWebActivity")) {
                    return;
                }
                // Any other caller with no extInfo gets an error event flagged empty_params.
                attributes.put("empty_params", "true");
                trackEvent("tech_fin_pay_channel_id_error", attributes);
                return;
            }
            String channelId = getChannelIdFromMap(extInfo);
            if (TextUtils.isEmpty(channelId)) {
                String sourceUrl = extInfo.get("sourceUrl");
                if (!TextUtils.isEmpty(sourceUrl)) {
                    attributes.put("source_url", sourceUrl);
                    // sourceUrl is moved out of the caller's own map into the event, so extInfo
                    // loses that entry.
                    extInfo.remove("sourceUrl");
                } else {
                    //来自DidipayWebActivity时不用进行判断
                    if (TextUtils.equals(tag, "com.didi.didipay.web.DidipayWebActivity")) {
                        return;
                    }
                }
                // This point is reached only when channelId is missing and either sourceUrl was
                // found or the tag is not the web activity.
                trackEvent("tech_fin_pay_channel_id_error", attributes);
            }
        } catch (Exception e) {
            //日志上报忽略异常，防止崩溃
        }

    }

    /**
     * 检查参数中是否带有channelId，缺失时上报错误事件
     */
    public static void checkChannelId(String tag, AbsParams absParams) {
        try {
            trackDauEvent();
            Map<String, Object> attributes = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(tag)) {
                attributes.put("context_name", tag);
            }
            // This treats the params as empty only when extInfo is empty and utmInfo is also
            // absent.
            if (absParams == null || (CollectionUtil.isEmpty(absParams.extInfo) && absParams.getUtmInfo() == null)) {
                //来自DidipayWebActivity时不用进行判断
                if (TextUtils.equals(tag, "com.didi.didipay.web.DidipayWebActivity")) {
                    return;
                }
                // out_trade_no is attached only for pay params and only when it is non-empty.
                if (absParams instanceof DDPSDKPayParams) {
                    String out_trade_no = ((DDPSDKPayParams) absParams).out_trade_no;
                    if (!TextUtils.isEmpty(out_trade_no)) {
                        attributes.put("out_trade_no", out_trade_no);
                    }
                }
                attributes.put("empty_params", "true");
                trackEvent("tech_fin_pay_channel_id_error", attributes);
                return;
            }
            // Despite its name, this local holds extInfo, not the utm info object.
            Map<String, String> utmInfo = absParams.extInfo;

            // channelId is looked up in utm info first and in extInfo second.
            String channelId = getChannelId(absParams);
            if (TextUtils.isEmpty(channelId)) {
                if (!CollectionUtil.isEmpty(utmInfo)) {
                    //utmInfo是null无需做判断
                    String sourceUrl = utmInfo.get("sourceUrl");
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        attributes.put("source_url", sourceUrl);
                        // As in the other overload, sourceUrl is removed from the params' own
                        // extInfo.
                        utmInfo.remove("sourceUrl");
                    } else {
                        //来自DidipayWebActivity时不用进行判断
                        if (TextUtils.equals(tag, "com.didi.didipay.web.DidipayWebActivity")) {
                            return;
                        }
                    }
                }

                if (absParams instanceof DDPSDKPayParams) {
                    String out_trade_no = ((DDPSDKPayParams) absParams).out_trade_no;
                    if (!TextUtils.isEmpty(out_trade_no)) {
                        attributes.put("out_trade_no", out_trade_no);
                    }
                }
                // An error is reported unless the web-activity case above returned first.
                trackEvent("tech_fin_pay_channel_id_error", attributes);
            }
        } catch (Exception e) {
            //日志上报忽略异常，防止崩溃
        }

    }

    private static void trackDauEvent() {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("sdk_name", "com.didi.didipay");
        // Every daily-active event carries these fixed SDK name and version attributes.
        attributes.put("sdk_version", "0.5.7");
        trackEvent("tech_fin_global_dau", attributes);
    }

    /**
     * 获取参数里面的channelId
     */
    public static String getChannelId(AbsParams targetParams) {
        String channelId = "";
        // The utm info's channelId takes priority.
        if (targetParams != null && targetParams.getUtmInfo() != null) {
            channelId = targetParams.getUtmInfo().getChannelId();
        }
        // extInfo is consulted only when utm info gave an empty or null channelId.
        if (targetParams != null && targetParams.extInfo != null && TextUtils.isEmpty(channelId)) {
            channelId = getChannelIdFromMap(targetParams.extInfo);
        }
        return channelId;
    }

    public static Map<String, String> getUtmInfo(AbsParams targetParams) {
        String utmSource = "";
        String utmMedium = "";
        String utmCampaign = "";
        // app, scene and channel from utm info map to utmSource, utmMedium and utmCampaign.
        if (targetParams != null && targetParams.getUtmInfo() != null) {
            utmSource = targetParams.getUtmInfo().getApp();
            utmMedium = targetParams.getUtmInfo().getScene();
            utmCampaign = targetParams.getUtmInfo().getChannel();
        }
        if (targetParams != null && targetParams.extInfo != null) {
            // Each field falls back to extInfo on its own, so a map can mix utm info values with
            // extInfo values.
            if (TextUtils.isEmpty(utmSource)) {
                utmSource = getValueFromMap(targetParams.extInfo, "utmSource");
            }
            if (TextUtils.isEmpty(utmMedium)) {
                utmMedium = getValueFromMap(targetParams.extInfo, "utmMedium");
            }
            if (TextUtils.isEmpty(utmCampaign)) {
                utmCampaign = getValueFromMap(targetParams.extInfo, "utmCampaign");
            }
        }
        // The result always has all four keys, even when their values are empty.
        Map<String, String> utmMap = new HashMap<String, String>();
        utmMap.put("utmSource", utmSource);
        utmMap.put("utmMedium", utmMedium);
        utmMap.put("utmCampaign", utmCampaign);
        utmMap.put("channelId", getChannelId(targetParams));
        return utmMap;
    }

    private static String getChannelIdFromMap(Map<String, String> utmInfo) {
        return getValueFromMap(utmInfo, "channelId");
    }

    private static String getValueFromMap(Map<String, String> utmInfo, String key) {
        String value = "";
        // A null or empty map, or a missing key, gives "" so callers never receive null from here.
        if (utmInfo == null || utmInfo.size() <= 0) {
            return value;
        }
        value = utmInfo.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }


}
