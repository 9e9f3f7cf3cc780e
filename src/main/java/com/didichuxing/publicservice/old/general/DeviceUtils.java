/*
 * Looks up the host app's PackageInfo once, keeps it in a static field for later calls, and
 * forwards version lookups to SafeCollector. A null context or any lookup failure returns null,
 * and the exception text is logged.
 */
package com.didichuxing.publicservice.old.general;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.numsecurity.utils.LogUtil;
import com.didichuxing.security.safecollector.SafeCollector;

public class DeviceUtils {

    /**
     * Set on the first successful lookup; after that the context passed on later calls is not used
     * for the lookup.
     */
    private static PackageInfo mPackageInfo;

    public static PackageInfo getPackageInfo(Context context) {
        if (context == null)
            return null;

        try {
            if (mPackageInfo == null)
                mPackageInfo = context.getPackageManager().getPackageInfo(SafeCollector.getPackageName(context), 0);
            return mPackageInfo;
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.D(ex.toString());
        } catch (Exception ex) {
            LogUtil.D(ex.toString());
        }

        return null;
    }

    public static String getAppVersion(Context context) {
        return SafeCollector.getVersionName(context);
    }

}
