/*
 * Builds payment URLs: getBaseUrl picks the API host by card type, removeLocationParams strips
 * location and device keys from a request map in place, and getPolicyUrl chooses one of three
 * policy pages by the user's language.
 */
package com.didi.payment.creditcard.china.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.LangUtils;
import com.didi.payment.base.utils.PaymentConfig;
import com.didi.payment.base.utils.PaymentUtils;

import java.util.HashMap;

public class UrlHelper {

    public static String getBaseUrl(Context context, int cardType) {
        String currEnvironment = "https://pay.example";
        // types 1 and 2 always use the default host
        if (cardType == 1
                || cardType == 2) {
            currEnvironment = "https://pay.example";
        } else {
            // All other card types use the configured host and keep the default when it is empty.
            String host = PaymentConfig.getHost(context);
            if (!TextUtils.isEmpty(host)) {
                currEnvironment = host;
            }
        }
        return currEnvironment;
    }

    /**
     * A null map is ignored, and keys that are absent are simply skipped.
     */
    public static void removeLocationParams(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey("lat")) {
                params.remove("lat");
            }
            if (params.containsKey("lng")) {
                params.remove("lng");
            }
            if (params.containsKey("city_id")) {
                params.remove("city_id");
            }
            if (params.containsKey("suuid")) {
                params.remove("suuid");
            }
        }
    }

    public static String getPolicyUrl(Context context) {
        String langVal = "";
        if (context != null) {
            HashMap<String,Object> map = PaymentUtils.getCommonParams(context);
            if (map != null) {
                Object val = map.get("lang");
                // A missing or non-String lang value leaves langVal empty, and LangUtils then
                // checks it like any other value.
                if (val instanceof String) {
                    langVal = (String) val;
                }
            }

            // The special-policy check runs first, so it takes precedence over the regional checks
            // for a language that matches both.
            if (LangUtils.isSpecialPolicyLang(langVal)) {
                return "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=21092318018";
            } else if (LangUtils.isRegionalLang(langVal) || LangUtils.isOtherRegionalLang(langVal)) {
                return "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=21092316015";
            } else {
                return "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=21092216003";
            }
        }
        // A null context skips the language lookup and gets the same page as the final else
        // branch.
        return  "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=21092216003";
    }
}
