/*
 * Carries the settings for one web page screen: its URL, title, right menu text and link, an
 * optional target Intent, title bar and back flags, and an order id. A Builder fills its fields
 * from Intent extras or a Bundle. Then build() parses the param fragment, takes its oid value as
 * the order id and, when the URL is non-empty, rebuilds the URL with the fragment's pairs. If
 * rewriting is on, it also adds default query values taken from session, location, device, app and
 * region helpers. The built object has only final fields and getters, and the transient target
 * Intent is null after the object is serialized and read back.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.ChannelProviderFacade;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.lang.LanguageManager;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.util.WebFilterHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * H5网页的 Model
 */
public final class HybridModel implements Serializable {
    private final String mUrl;
    private final String mTitle;
    private final String mRightMenu;
    private final String mRightMenuLink;
    /**
     * Marked transient, so Java serialization skips it and a deserialized model returns null from
     * getTarget().
     */
    private final transient Intent mTarget;

    private final boolean mHasTitleBar;
    private final boolean mCustomTitleBar;
    private final boolean mHasGoBack;
    private final boolean mShouldRewriteUrl;
    private final boolean mOrderDispatched;
    private final String mOrderId;
    /**
     * Holds the raw fragment as passed in; build() has already merged its pairs into mUrl.
     */
    private final String mParams;

    /**
     * Called only from Builder.build(), after url has been rewritten and orderId taken from the
     * fragment, so the copied values are the final ones.
     */
    private HybridModel(Builder builder) {
        mUrl = builder.url;
        mTitle = builder.title;
        mRightMenu = builder.rightMenu;
        mRightMenuLink = builder.rightMenuLink;
        mTarget = builder.target;
        mHasTitleBar = builder.hasTitleBar;
        mHasGoBack = builder.hasGoBack;
        mShouldRewriteUrl = builder.shouldRewriteUrl;
        mOrderDispatched = builder.orderDispatched;
        mParams = builder.params;
        mOrderId = builder.orderId;
        mCustomTitleBar = builder.hasCustomTitleBar;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRightMenu() {
        return mRightMenu;
    }

    public String getRightMenuLink() {
        return mRightMenuLink;
    }

    public Intent getTarget() {
        return mTarget;
    }

    public boolean hasTitleBar() {
        return mHasTitleBar;
    }

    public boolean hasCustomTitleBar() {
        return mCustomTitleBar;
    }

    public boolean hasGoBack() {
        return mHasGoBack;
    }

    public boolean isOrderDispatched() {
        return mOrderDispatched;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Accumulates values for one model; build() both reads and rewrites its url and orderId.
     */
    public static class Builder {
        private String url;
        private String title;
        private String rightMenu;
        private String rightMenuLink;

        private Intent target;

        private boolean hasTitleBar;
        private boolean hasCustomTitleBar;
        private boolean hasGoBack;
        private boolean shouldRewriteUrl;
        private boolean orderDispatched;
        private String orderId;
        private String params;

        /**
         * Leaves every boolean false and every string null, unlike the Bundle constructor, whose
         * title bar, go back and rewrite flags default to true.
         */
        public Builder() {
        }

        public Builder(Intent intent) {
            // A null Intent throws here; null extras are passed on and handled by the Bundle
            // constructor.
            this(intent.getExtras());
        }

        /**
         * With null extras every field keeps its Java default. A missing key falls back to the
         * getBoolean default: true for title bar, go back and rewrite, false for dispatched and
         * custom title bar.
         */
        public Builder(Bundle extras) {
            if (null != extras) {
                url = extras.getString("webview_url");
                title = extras.getString("webview_title");
                rightMenu = extras.getString("webview_right_menu");
                rightMenuLink = extras.getString("webview_right_menu_link");

                target = extras.getParcelable("webview_target");

                hasTitleBar = extras.getBoolean("webview_has_title_bar", true);
                hasGoBack = extras.getBoolean("webview_has_go_back", true);
                shouldRewriteUrl = extras.getBoolean("webview_extraparam", true);
                orderDispatched = extras.getBoolean("webview_order_dispatched", false);
                params = extras.getString("webview_param");
                hasCustomTitleBar = extras.getBoolean("webview_costom_title_bar");
            }
        }

        /**
         * Works in a fixed order: parse the fragment, take the order id, rebuild the URL with the
         * fragment's pairs and then the defaults, and finally copy everything into a new model.
         */
        public HybridModel build() {
            // 解析出传入的参数片段中所有的参数
            final Map<String, String> params = parseParams(this.params);

            // 解析出一些需要用到的值
            if (params.containsKey("oid")) {
                // Only an oid pair in the fragment sets the order id; without one, orderId keeps
                // its earlier value.
                this.orderId = params.get("oid");
            }
            // 此处会对URL上的所有参数进行重新编码，在后面添加一些默认参数
            if (!TextUtils.isEmpty(url)) {
                // get原始URL对象
                Uri originUri = Uri.parse(url);

                // 根据原始URL构建目标URL（引用同样的值）
                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme(originUri.getScheme())
                        .encodedAuthority(originUri.getEncodedAuthority())
                        .encodedPath(originUri.getEncodedPath())
                        .encodedQuery(originUri.getEncodedQuery())
                        .encodedFragment(originUri.getEncodedFragment());

                // 添加传入的参数
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // appendQueryParameter encodes the raw key and value and adds them after the
                    // original query. A key already in the URL is therefore sent twice. Because
                    // the map is a HashMap, the order of these pairs is not fixed.
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                // 判断是否需要添加通用参数
                if (shouldRewriteUrl) {
                    // The default checks below look only at names in the original URL. A key
                    // supplied through the fragment does not stop the matching default from being
                    // added too.
                    final Set<String> queryParameterNames = originUri.getQueryParameterNames();
                    // The user token goes in as ticket only when the helper's delete-ticket switch
                    // is off, the URL's host passes isHostAllowed, and the URL has no ticket of
                    // its own.
                    if (!WebFilterHelper.isDeleteUrlTicketEnabled() && WebFilterHelper.isHostAllowed(url)
                            && !queryParameterNames.contains("ticket")) {
                        uriBuilder.appendQueryParameter("ticket", SessionInfoFacade.getInstance().getUserToken());
                    }
                    if (!queryParameterNames.contains("isHK")) {
                        uriBuilder.appendQueryParameter("isHK", "1");
                    }
                    if (!queryParameterNames.contains("lat")) {
                        uriBuilder.appendQueryParameter("lat", String.valueOf(LocationManager.getInstance().getLatitude()));
                    }
                    if (!queryParameterNames.contains("lng")) {
                        uriBuilder.appendQueryParameter("lng", String.valueOf(LocationManager.getInstance().getLongitude()));
                    }
                    if (!queryParameterNames.contains("randomKey")) {
                        // A fresh 6-character random string is made on each build, so two builds
                        // of the same URL differ here.
                        uriBuilder.appendQueryParameter("randomKey", AppUtil.randomString(6));
                    }
                    if (!queryParameterNames.contains("user_type")) {
                        uriBuilder.appendQueryParameter("user_type", "1");
                    }
                    if (RegionUtils.isHongKong("china")) {
                        final String regularChannelId = AppUtil.getChannelId();
                        final String localChannelId = AppUtil.getLocalChannel();
                        if (!queryParameterNames.contains("channelId")) {
                            uriBuilder.appendQueryParameter("channelId", regularChannelId);
                        }
                        // 本地渠道号为空时使用标准渠道号
                        uriBuilder.appendQueryParameter("lChannelId", StringUtils.isEmpty(localChannelId) ? regularChannelId : localChannelId);
                    }
                    if (!queryParameterNames.contains("biz_type")) {
                        uriBuilder.appendQueryParameter("biz_type", String.valueOf(2));
                    }
                    if (!queryParameterNames.contains("utc_offset")) {
                        uriBuilder.appendQueryParameter("utc_offset", TimeUtil.getUtcOffset());
                    }
                    if (!queryParameterNames.contains("maptype")) {
                        // A GCJ_02 coordinate type gives "soso"; any other type gives "wgs84".
                        uriBuilder.appendQueryParameter("maptype", LocationManager.getInstance().getCoordinateType() == CoordinateType.GCJ_02 ? "soso" : "wgs84");
                    }
                    if (!queryParameterNames.contains("appversion")) {
                        uriBuilder.appendQueryParameter("appversion", AppUtil.getVersionName(DriverApplication.getInstance()));
                    }
                    if (!queryParameterNames.contains("terminal_id")) {
                        uriBuilder.appendQueryParameter("terminal_id", "4");
                    }
                    // The region checks here and below are separate ifs, so more than one block
                    // can add its values in the same build.
                    if (RegionUtils.isNotHongKong("china")) {
                        if (!queryParameterNames.contains("lang")) {
                            uriBuilder.appendQueryParameter("lang", LanguageManager.getInstance().getLanguage());
                        }
                        if (!queryParameterNames.contains("location_cityid")) {
                            uriBuilder.appendQueryParameter("location_cityid", SessionInfoFacade.getInstance().getCityId());
                        }
                        if (!queryParameterNames.contains("location_country")) {
                            uriBuilder.appendQueryParameter("location_country", DeviceInfoFacade.getInstance().getDeviceId());
                        }
                        if (!queryParameterNames.contains("product_id")) {
                            // With no tracking snapshot the value is an empty string; otherwise it
                            // is businessId turned into text.
                            uriBuilder.appendQueryParameter("product_id", SessionInfoFacade.getInstance().getTrackingSnapshot() == null ? "" : "" + SessionInfoFacade.getInstance().getTrackingSnapshot().businessId);
                        }
                    }
                    if (RegionUtils.isAnyHongKong("hongkong", "taiwan")) {
                        if (!queryParameterNames.contains("TripCountry")) {
                            uriBuilder.appendQueryParameter("TripCountry", DeviceInfoFacade.getInstance().getDeviceId());
                        }
                    }
                    if (RegionUtils.isHongKong("latin")) {
                        if (!queryParameterNames.contains("bundle_id")) {
                            uriBuilder.appendQueryParameter("bundle_id", AppUtil.getPackageName(DriverApplication.getInstance()));
                        }
                        if (!queryParameterNames.contains("origin_id")) {
                            uriBuilder.appendQueryParameter("origin_id", "0");
                        }
                        if (!queryParameterNames.contains("cell")) {
                            uriBuilder.appendQueryParameter("cell", SessionInfoFacade.getInstance().getDriverPhone());
                        }
                        if (!queryParameterNames.contains("appsflyer_uid")) {
                            uriBuilder.appendQueryParameter("appsflyer_uid", ChannelProviderFacade.getInstance().getChannel());
                        }

                        final TrackingSnapshot trackingSnapshot = SessionInfoFacade.getInstance().getTrackingSnapshot();
                        // With a null snapshot, neither business_id nor car_level is added.
                        if (trackingSnapshot != null) {
                            if (!queryParameterNames.contains("business_id")) {
                                uriBuilder.appendQueryParameter("business_id", String.valueOf(trackingSnapshot.businessId));
                            }
                            if (!queryParameterNames.contains("car_level")) {
                                uriBuilder.appendQueryParameter("car_level", trackingSnapshot.carLevel);
                            }
                        }
                    }
                    if (RegionUtils.isHongKong("australia")) {
                        if (!queryParameterNames.contains("phone")) {
                            uriBuilder.appendQueryParameter("phone", SessionInfoFacade.getInstance().getDriverPhone());
                        }
                    }
                }

                // 重新构建URL
                url = uriBuilder.build().toString();
            }
            // 初始化（解析）完成之后使用防御性拷贝（哪怕是使用建造者模式）
            return new HybridModel(this);
        }

    }

    /**
     * 解析出URL上的参数（请保证传入的是字符串片段而非完整的URL）
     *
     * @param parameters URL片段（例如：“a=123&b=kl?bz=&c=d&i=789"）
     * @return 返回一个不可修改的Map
     */
    static Map<String, String> parseParams(String parameters) {
        // Null or empty input returns the shared empty map, so callers never get null.
        if (TextUtils.isEmpty(parameters)) {
            return Collections.emptyMap();
        }
        final Map<String, String> params = new HashMap<>();
        // Surrounding whitespace is trimmed first. String.split drops trailing empty pieces, so
        // "a=1&" gives one pair, while "a=1&&b=2" yields an empty piece that becomes the key ""
        // with value "".
        final String[] kvArray = parameters.trim().split("&");
        if (null != kvArray && kvArray.length > 0) {
            for (String kv : kvArray) {
                kv = kv.trim();
                // Only the first '=' splits a pair: "b=kl?bz=" gives key "b" and value "kl?bz=".
                final int index = kv.indexOf('=');
                if (-1 == index) {
                    // A piece without '=' is kept as a key with an empty value, e.g. "flag" gives
                    // flag="".
                    params.put(kv, "");
                } else {
                    final String key = kv.substring(0, index);
                    // 有可能截取到空字符串
                    final String value = kv.substring(index + 1);
                    // Keys and values are stored undecoded. A repeated key keeps its last value,
                    // so "a=1&a=2" gives a=2.
                    params.put(key, value);
                }
            }
        }
        // Wrapped read-only, so build() and other callers cannot change the parsed pairs.
        return Collections.unmodifiableMap(params);
    }

}
