package com.didichuxing.foundation.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 of a text as lower-case hex.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
