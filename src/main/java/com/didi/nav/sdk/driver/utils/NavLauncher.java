package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.util.LogHelper;

/**
 * 打开司机在地图设置里选的外部导航 App；没选或未安装时不打开
 */
public class NavLauncher {
    public static boolean launch(Context context, String orderId, boolean auto, boolean fromTrip) {
        if (context == null) {
            return false;
        }
        String pkg = MapSettingManager.getInstance(context).getNaviAppPackage();
        Intent intent = TextUtils.isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            LogHelper.log("NavLauncher", "no navigation app for order " + orderId + ": " + pkg);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
