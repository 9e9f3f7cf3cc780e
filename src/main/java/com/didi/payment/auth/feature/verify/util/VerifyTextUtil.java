package com.didi.payment.auth.feature.verify.util;

import android.text.Html;
import android.text.TextUtils;

/**
 * Texts of the verify dialog: the server's descriptions may carry simple HTML (colour, bold).
 */
public class VerifyTextUtil {

    public static CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
