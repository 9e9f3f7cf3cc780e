/*
 * Reports whether a package is installed by asking PackageManager for its info; only
 * NameNotFoundException maps to false, and a null context throws.
 */
package com.didi.payment.thirdpay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
