package com.didi.universal.pay.biz.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A price text whose number can be shown larger than the text around it (currency, unit).
 */
public class PayTextUtil extends SpannableStringBuilder {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public PayTextUtil(CharSequence text) {
        super(text == null ? "" : text);
    }

    /** The first number in the text, or "" when it has none. */
    public static String extractNumber(java.lang.String p0) {
        if (p0 == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(p0);
        return m.find() ? m.group() : "";
    }

    /** Scales the first number of the text by this factor. */
    public PayTextUtil scaleNumber(float p0) {
        Matcher m = NUMBER.matcher(toString());
        if (m.find()) {
            setSpan(new RelativeSizeSpan(p0), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
