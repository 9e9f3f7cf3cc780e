/*
 * Holds the static login endpoint URLs and decides whether the login flow runs in development
 * mode. A host registers a DevModeListener, which sets devMode to 1. From then on, isDevMode asks
 * that listener for its environment on every call. A PreRelease answer also rewrites passportUrl,
 * so getPassportUrl returns the pre-release address only after isDevMode has run with that answer.
 * Without a listener, every path returns devModeFallback.
 */
package com.didi.one.login.net;

import android.content.Context;
import android.util.Log;

public class LoginConfig {
    private static String testServerUrl = "https://test.example:9002";
    public static String serviceItemsUrl = "http://static.example/webapp/pages/service-items.html";


    private static String daijiaHost = "https://daijia.example";
    private static String passportUrl = "https://epassport.example/passport";
    private static String riskCaptchaUrl = "https://pic.risk.example/risk-pic/verification-code/img/create-get.htm";
    private static String commonUrl = "http://common.example";
    private static String smsGatewayUrl = "http://smsgw.example";
    private static String daijiaBackupHost = "https://daijia.example";

    private static Context context;
    private static DevModeListener devModeListener;
    /**
     * Stays 0 until a listener is registered, then 1; no shown code sets it to 2.
     */
    private static int devMode;
    /**
     * The answer whenever no listener gives a definite one; nothing here assigns it, so it keeps
     * its default of false.
     */
    private static boolean devModeFallback;

    public static void setContext(Context context) {
        LoginConfig.context = context;
    }

    /**
     * Registering a listener is the only way to reach the listener-driven branch of isDevMode.
     */
    public static void setDevModeListener(DevModeListener devModeListener) {
        LoginConfig.devModeListener = devModeListener;
        devMode = 1;
    }

    /**
     * Calls getLoginEnvironment afresh for each comparison, so a listener whose answer changes
     * between calls can land in a later branch or in none.
     */
    public static boolean isDevMode() {
        if (devMode == 1) {
            if (devModeListener != null) {
                if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Release) {
                    return false;
                } else if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Debug) {
                    return true;
                } else if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Undefine) {
                    return devModeFallback;
                } else if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.PreRelease) {
                    Log.d("LoginStore", "====== change to pre release mode =====");
                    passportUrl = "https://prepassport.example/passport";
                    Log.d("LoginStore", "====== " + passportUrl + " =====");
                    return false;
                }
            }
            // Reached when the listener is null or its environment matches none of the four
            // values, for example null.
            return devModeFallback;
        } else if (devMode == 2) {
            return devModeFallback;
        } else {
            return devModeFallback;
        }
    }

    public static String getPassportUrl() {
        return passportUrl;
    }

    public static String getRiskCaptchaUrl() {
        return riskCaptchaUrl;
    }

}
