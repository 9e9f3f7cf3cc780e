/*
 * Helpers that inspect and build URLs: a check for a non-empty query parameter, appending the
 * current payment channel id, and joining a host and a path with exactly one slash between them.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

public class UrlUtils {

    //校验 url 中是否包含目标字段
    public static boolean checkTargetInUrl(String target, String url) {
        try {
            if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url)) return false;

            // Everything after the first "?" and before any second "?" is read as the query;
            // "a?x=1&y=" finds x but not y, since y has no value.
            String[] urlParts = url.split("\\?");

            if (urlParts.length >= 2) {

                String[] pairs = urlParts[1].split("&");

                for (String pair : pairs) {

                    String[] nameAndValue = pair.split("=");

                    // A pair like "k=a=b" counts with value "a"; a bare "k" with no "=" is
                    // skipped.
                    if (nameAndValue.length >= 2) {

                        String name = nameAndValue[0];
                        String value = nameAndValue[1];

                        if (TextUtils.equals(target, name) && !TextUtils.isEmpty(value)) {
                            return true;
                        }
                    }
                }
            }

            return false;

        } catch (Exception e) {
            return false;
        }
    }

    public static String urlAddChannelId(String url) {
        DDPSDKPayParams payParams = DidipayTask.getInstance().getPayParams();
        String channelId = payParams != null ? OmegaUtils.getChannelId(payParams) : "";
        // Without pay parameters or with an empty channel id, the URL comes back unchanged.
        return !TextUtils.isEmpty(channelId) ?
                DidipayUrlUtils.appendParam(url, "channelId", channelId) : url;
    }

    /**
     * host must not be null; an empty url returns host as is.
     */
    public static String joinUrl(String host, String url) {
        if (TextUtils.isEmpty(url)) return host;
        if (host.endsWith("/") && !url.startsWith("/")) {
            return host + url;
        } else if (!host.endsWith("/") && url.startsWith("/")) {
            return host + url;
        } else if (host.endsWith("/") && url.startsWith("/")) {
            // Both sides carry a slash, so one is dropped: "h/" and "/p" give "h/p".
            return host + url.substring(1);
        } else {
            // Neither side has a slash: "h" and "p" give "h/p".
            return host + "/" + url;
        }
    }
}
