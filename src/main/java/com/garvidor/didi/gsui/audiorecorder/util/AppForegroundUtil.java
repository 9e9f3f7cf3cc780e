/*
 * Answers two foreground questions through ActivityManager, using the application context. The
 * first is whether a named class is the top activity of the most recent task. The second is
 * whether the app's main process is in the foreground. Both return false whenever the information
 * can't be obtained.
 */
package com.garvidor.didi.gsui.audiorecorder.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.DriverApplication;

import java.util.List;

public class AppForegroundUtil {

    /**
     * 判断顶部Activity是否为指定页面
     *
     * @param className 指定页面的类名
     * @return true 在最前
     */
    public static boolean isTopActivity(String className) {
        // A null or empty class name gives false without querying the system.
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) DriverApplication.getInstance()
                .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Any failure here, such as an empty task list or a null service, is caught and
            // reported as not on top. The comparison uses the fully qualified class name.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String currentClassName = cn.getClassName();
            if (className.equals(currentClassName)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInForeground() {
        Context context = DriverApplication.getInstance().getApplicationContext();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (null == activityManager) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (null == processInfos) {
            return false;
        }

        String curPackage = context.getPackageName();
        // Only the process whose name equals the package name counts, so other processes of the
        // app, named with a suffix, are never matched. That process must report
        // IMPORTANCE_FOREGROUND exactly.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(curPackage)
                    && processInfo.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
