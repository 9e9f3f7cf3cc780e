/*
 * Appends one encoded query parameter with Uri.Builder, e.g. ("a?x=1", "k", "v b") gives
 * "a?x=1&k=v%20b". An empty url or key returns url unchanged.
 */
package com.didi.pay.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    public static String appendQueryParam(String url, String key, String param) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter(key, param);
            return builder.build().toString();
        }
        return url;
    }
}
