/*
 * Builds a device identifier and a clock in seconds. getImei appends to DeviceUtil's IMEI the
 * 32-character lowercase hex MD5 of the decimal last-modified time of /system/build.prop; a
 * missing file reports 0, so the text "0" is hashed.
 */
package com.garvidor.didi.util;

import android.content.Context;

import com.didichuxing.driver.sdk.util.DeviceUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VDeviceAPI {

    public VDeviceAPI() {
    }

    public static String getImei(Context context) {
        return DeviceUtil.getImei(context) + getLastModifiedMD5Str();
    }

    /**
     * Values above 100,000,000,000 are taken as milliseconds, so 123,456,789,000 becomes
     * 123,456,789, while smaller values are returned unchanged.
     */
    public static long currentTime() {
        long now;
        now = System.currentTimeMillis();
        // 毫秒转换为秒
        if(now > 100000000000L) {
            now /= 1000L;
        }
        return now;
    }

    private static final String getLastModifiedMD5Str() {
        File file = new File("/system/build.prop");

        String s = Long.valueOf(file.lastModified()).toString();
        char[] chars = md5(s);
        // A null digest becomes null here, which the string concatenation in getImei turns into
        // the text "null".
        if(chars == null) {
            return null;
        } else {
            return new String(chars);
        }
    }

    public static final char[] md5(String s) {
        if(s == null) {
            return null;
        }

        byte digest[];
        char hexChars[];
        int j;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            digest = messagedigest.digest();
            hexChars = new char[digest.length * 2];
            j = 0;
            // Writes two hex characters per digest byte, so the 16 MD5 bytes give 32 characters; &
            // 0xff makes each byte non-negative, so -1 becomes 255 and gives "ff", while 10 gives
            // "0a" through the padding branch.
            for(int i = 0; i < hexChars.length; i += 2) {
                int value = digest[j] & 0xff;
                j++;
                j = (byte)j;

                if(value < 16) {
                    hexChars[i] = '0';
                    hexChars[i + 1] = getHexchar(value);
                } else {
                    hexChars[i] = getHexchar(value >> 4);
                    hexChars[i + 1] = getHexchar(value & 0xf);
                }
            }
        }
        catch(NoSuchAlgorithmException e) {
            e.printStackTrace();

            return null;
        }

        return hexChars;
    }

    private static final char getHexchar(int i) {
        char c;
        // 0 to 9 map to '0' to '9' (48 is the code of '0'), and 10 to 15 map to 'a' to 'f'.
        if(i < 10) {
            c = (char)(i + 48);
        } else {
            c = (char)('a' + (i - 10));
        }
        return c;
    }

}
