// Stand-in for the OnePatch hot-patch SDK's PatchManager: app key and host come from the manifest meta-data.
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PatchManager {

    public static final String META_APP_KEY = "ONEPATCH_APPKEY";
    public static final String META_HOST = "ONEPATCH_HOST";

    private PatchManager() {
    }

    public static String getAppKey(Context context) {
        return meta(context, META_APP_KEY, context.getPackageName());
    }

    public static String getHost(Context context) {
        return meta(context, META_HOST, "");
    }

    private static String meta(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null && data.get(key) != null) {
                return String.valueOf(data.get(key));
            }
        } catch (Exception ignored) {
        }
        return def;
    }
}
