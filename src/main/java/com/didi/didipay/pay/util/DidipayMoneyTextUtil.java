/*
 * Turns text with a braced segment, such as "¥{12.50}", into a SpannableString with the braces
 * removed and the braced part sized in dp. That part gets the given size, 50 by default, if the
 * text holds any digit, and 30 otherwise. getMoneySS2 has the same body as the two-argument
 * getMoneySS.
 */
package com.didi.didipay.pay.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DidipayMoneyTextUtil {
    private static final int ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP = 50; // 默认
    /**
     * Size used for the braced part when the text contains no digit.
     */
    private static final int ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP = 30;
    public static final int ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP2 = 36;

    public static SpannableString getMoneySS(CharSequence value) {
        return getMoneySS(value, ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP);
    }

    /**
     * value must be non-null, since toString() is called on it. Without any "{", the span starts
     * at index 0.
     */
    public static SpannableString getMoneySS(CharSequence value, int textSize) {
        // The index of the first "{" in the original text equals the index of the first inner
        // character once the "{" is removed.
        int startBracks = DidipayMoneyTextUtil.getStartBracksIndex(value.toString());
        String temp = value.toString();
        temp = temp.replace("{", "");
        // Clamps when "{" was the last character. For example, "ab{" gives index 2, but "ab" has
        // length 2, so the start becomes 1.
        if (startBracks > (temp.length() - 1)) {
            startBracks = temp.length() - 1;
        }
        // The end is searched in the text with "{" removed but "}" still present. After the -1
        // below and the +1 in setSpan, the exclusive end equals the index of "}". Trace for
        // "¥{12.50}": start 1, temp "¥12.50}" has "}" at 6, end becomes 5, and the span [1,6)
        // covers "12.50".
        int endBracks = DidipayMoneyTextUtil.getEndBracksIndex(temp);
        String result = temp.replace("}", "");
        SpannableString ss = new SpannableString(result);
        if (endBracks > 0){
            endBracks = endBracks - 1;
        }

        SpannableString moneySS = new SpannableString(ss);
        // The digit test checks the whole text without braces, not only the braced part. For
        // example, "{免费}" has no digit and gets 30dp.
        if (hasNumber(moneySS.toString())) {
            moneySS.setSpan(new AbsoluteSizeSpan(textSize, true), startBracks,
                    endBracks + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            moneySS.setSpan(new AbsoluteSizeSpan(ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP, true), startBracks,
                    endBracks + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return moneySS;
    }

    public static SpannableString getMoneySS2(CharSequence value, int textSize) {
        int startBracks = DidipayMoneyTextUtil.getStartBracksIndex(value.toString());
        String temp = value.toString();
        temp = temp.replace("{", "");
        if (startBracks > (temp.length() - 1)) {
            startBracks = temp.length() - 1;
        }
        int endBracks = DidipayMoneyTextUtil.getEndBracksIndex(temp);
        String result = temp.replace("}", "");
        SpannableString ss = new SpannableString(result);
        if (endBracks > 0){
            endBracks = endBracks - 1;
        }

        SpannableString moneySS = new SpannableString(ss);
        if (hasNumber(moneySS.toString())) {
            moneySS.setSpan(new AbsoluteSizeSpan(textSize, true), startBracks,
                    endBracks + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            moneySS.setSpan(new AbsoluteSizeSpan(ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP, true), startBracks,
                    endBracks + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return moneySS;
    }


    private static int getStartBracksIndex(String str) {
        int result = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (str.charAt(i) == '{') {
                result = i;
                break;
            }
        }
        return result;
    }

    private static int getEndBracksIndex(String str) {
        int result = str.length();
        // The loop stops before index 0, and with no "}" the result falls back to the length,
        // so after the caller's -1 the span runs to the end of the string.
        for (int i = str.length() - 1; i > 0; i--) {
            if (str.charAt(i) == '}') {
                result = i;
                break;
            }
        }
        return result;
    }

    private static int getStartNumberIndex(String str) {
        int result = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            char temp = str.charAt(i);
            if (temp >= '0' && temp <= '9') {
                result = i;
                break;
            }
        }
        return result;
    }

    private static boolean hasNumber(String str) {
        boolean result = false;
        // The lazy quantifier does not matter here: find() is true exactly when any ASCII digit
        // appears. The pattern is compiled again on every call.
        String regEx="[0-9]+?";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        result = mat.find();
        return result;
    }
}
