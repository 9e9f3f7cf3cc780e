// Stand-in for the maker's safety base SDK (dfbasesdk): base64 text encoding.
package com.didichuxing.dfbasesdk.utils;

import android.util.Base64;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    public static byte[] decode(String base64) {
        return base64 == null ? null : Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
