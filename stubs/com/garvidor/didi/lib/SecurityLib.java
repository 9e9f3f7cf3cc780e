// Stand-in for the app's native security library (libdriver_security: device id and legacy decryption).
package com.garvidor.didi.lib;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SecurityLib {

    /**
     * A stable id for this device: an MD5 hex digest of ANDROID_ID and the package name.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + "|" + context.getPackageName();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return seed;
        }
    }

    /**
     * The native cipher is not available here: values it encrypted cannot be read, so null is
     * returned (callers treat it as nothing stored).
     */
    public static String decrypt(Context context, String encrypted) {
        return null;
    }
}
