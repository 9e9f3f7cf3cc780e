// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class ScreenSecureUtil {
    public static boolean isScreenshotAllowed() { return false; }
}
