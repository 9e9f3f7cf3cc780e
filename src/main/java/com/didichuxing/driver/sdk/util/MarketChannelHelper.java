package com.didichuxing.driver.sdk.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.didichuxing.driver.sdk.DriverApplication;

/**
 * The market channel from the application's "channel" meta-data ("" when absent).
 */
public final class MarketChannelHelper {

    private MarketChannelHelper() {
    }

    public static String getChannelID() {
        try {
            DriverApplication app = DriverApplication.getInstance();
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get("channel");
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }
}
