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
    public static String extractNumber(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(text);
        return m.find() ? m.group() : "";
    }

    /** Scales the first number of the text by this factor. */
    public PayTextUtil scaleNumber(float proportion) {
        Matcher m = NUMBER.matcher(toString());
        if (m.find()) {
            setSpan(new RelativeSizeSpan(proportion), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
