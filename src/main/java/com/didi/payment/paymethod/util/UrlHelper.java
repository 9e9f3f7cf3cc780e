package com.didi.payment.paymethod.util;

import android.net.Uri;

import java.util.Map;

/** Url building of the sign pages. */
public class UrlHelper {
    /** Appends the parameters to the url's query (url-encoded). */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
