/*
 * Checks runtime permissions and app-op modes for this application. Both app-op checks return
 * AppOpsManager mode values. One takes the op as an int code, the other as a string name. Both
 * return MODE_ALLOWED when the AppOpsManager service is unavailable.
 */
package com.garvidor.didi.gsui.audiorecorder.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.core.content.ContextCompat;

import com.didichuxing.driver.sdk.DriverApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionUtil {

    /**
     * 是否拥有权限
     */
    public static boolean hasPermission(String perm) {
        return (ContextCompat.checkSelfPermission(DriverApplication
                .getInstance(), perm) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 检查是否有相应的Op权限
     *
     * @param op : Integer value
     * @return result
     */
    public static int checkOpByCode(int op) {
        // MODE_ALLOWED is returned unchanged when the service is missing or the reflective call
        // throws one of the caught exceptions.
        int result = AppOpsManager.MODE_ALLOWED;
        DriverApplication application = DriverApplication.getInstance();
        AppOpsManager appOps = (AppOpsManager)
                application.getSystemService(Context.APP_OPS_SERVICE);

        if (appOps != null) {
            try {
                // checkOp(int, int, String) is called through reflection
                Method method = AppOpsManager.class.getDeclaredMethod(
                        "checkOp", int.class, int.class, String.class);
                method.setAccessible(true);

                // The cast unboxes the Integer returned by invoke. Outside an incoming IPC call,
                // Binder.getCallingUid returns this process's own uid.
                result = (int) method.invoke(appOps, op, Binder.getCallingUid(),
                        application.getPackageName());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * 检查是否有相应的Op权限
     *
     * @param op : String value
     * @return result
     */
    public static int checkOpByName(String op) {
        int result = AppOpsManager.MODE_ALLOWED;
        DriverApplication application = DriverApplication.getInstance();
        AppOpsManager appOps = (AppOpsManager)
                application.getSystemService(Context.APP_OPS_SERVICE);

        if (appOps != null) {
            // Calls the public string-name overload directly, with the same uid and package as
            // checkOpByCode.
            result = appOps.checkOp(op, Binder.getCallingUid(), application.getPackageName());
        }

        return result;
    }
}
