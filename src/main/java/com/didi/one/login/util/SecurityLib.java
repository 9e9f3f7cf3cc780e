/*
 * Loads the native "security" library once, when the class initialises. The static helpers return
 * the IMEI and the current time in milliseconds as decimal text.
 */
package com.didi.one.login.util;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class SecurityLib {
    static {
        try {
            // A load failure is swallowed, so the class still initialises, but a later call to the
            // native getDeviceId then fails with UnsatisfiedLinkError.
            System.loadLibrary("security");
        } catch (UnsatisfiedLinkError e) {
        }
    }
    
    public static String getImei(final Context context) {
        return SystemUtil.getIMEI();
    }

    public static String currentTime() {
        return System.currentTimeMillis() + "";
    }

    public static native String getDeviceId(final Context context);
}
