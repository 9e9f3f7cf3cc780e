package com.didi.one.login.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Country id and request signing helpers used when the login params are built.
 */
public class CountryUtil {

    /**
     * "+852" gives "852"; an empty code gives "86", the default country.
     */
    public static String toCountryId(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "86";
        }
        return countryCode.startsWith("+") ? countryCode.substring(1) : countryCode;
    }

    /**
     * Upper-case hex MD5 of the text; null is hashed as "".
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Signature of a request's JSON: lower-case MD5 of the text.
     */
    public static String sign(String json) {
        return hash(json).toLowerCase();
    }

    /**
     * The "sig" sent beside an SMS request: the signature of its JSON data.
     */
    public static String encode(String data) {
        return sign(data);
    }
}
