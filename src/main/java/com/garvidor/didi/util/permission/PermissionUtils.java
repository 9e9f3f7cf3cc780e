/*
 * Wraps the runtime permission calls that exist only from Android M on. Below that level,
 * requesting does nothing and no permission is reported as denied.
 */
package com.garvidor.didi.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> preAskedPermission = new ArrayList<>();
            for (String permission : permissions) {
                int result = context.checkSelfPermission(permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    preAskedPermission.add(permission);
                }
            }
            // Only permissions not yet granted are returned: with [CAMERA, LOCATION] and only
            // CAMERA granted, the result is [LOCATION]. When none remain, the method returns null,
            // not an empty array.
            if (preAskedPermission.size() > 0) {
                return preAskedPermission.toArray(new String[preAskedPermission.size()]);
            }
        }
        return null;
    }

}
