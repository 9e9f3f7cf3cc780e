/*
 * Builds the risk-gateway URLs for the mask flow from either a configured custom host or a default
 * one.
 */
package com.didichuxing.diface.gauze.http;

import android.text.TextUtils;

import com.didichuxing.diface.gauze.GauzeConfig;

public final class GauzeUrls {

    public static String getBaseUrl() {
        String baseUrl;
        if (GauzeConfig.isCustomHost() && !TextUtils.isEmpty(GauzeConfig.getCustomHost())) {
            baseUrl = GauzeConfig.getCustomHost();
        } else {
            baseUrl = "https://security.example/";
        }

        // baseUrl is never empty here, because the custom host is used only when non-empty. Adding
        // a missing slash makes a host with or without a trailing slash give the same URL.
        if (baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl += "/";
        }
        return baseUrl + "sec/risk-gateway/common/";
    }

    public static final String getMaskReportUrl() {
        return getBaseUrl() + "dd_mask_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }

}
