/*
 * Default PhoneFormatter, returned by PhoneFormatterFactory when it gets no Context. It groups
 * characters as 3, 4 and the rest, e.g. "13812345678" becomes "138 1234 5678".
 */
package com.didi.one.login.util.format;

import android.text.TextUtils;

/**
 * Inserts a space before the 4th and the 8th character.
 */
public class PhoneSpaceFormatter implements PhoneFormatter{


    @Override
    public String format(String input) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(input)) return "";

        StringBuffer sb = new StringBuffer();

        char[] chars = input.toCharArray();

        int index = 0;
        for (char c : chars) {
            if (index == 3 || index == 7) {
                sb.append(' ');
                sb.append(c);
            } else {
                sb.append(c);
            }

            index ++;
        }

        return sb.toString();
    }
}
