/*
 * Checks and requests one runtime permission for an activity and reports the outcome through a
 * PermissionCallback, passing back the caller's request code. requestPermission returns true at
 * once when the permission is held. Otherwise it reports a denial immediately when the platform
 * says a rationale should be shown, or it starts the system prompt. For the prompt path, the
 * activity must forward its onRequestPermissionsResult to this helper so that the callback fires.
 */
package com.didichuxing.driver.sdk.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    private Activity activity;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 请求权限
     *
     * @param permission 获取的权限
     * @param requestCode 请求码
     * @return 已有权限返回true，否则返回false
     */
    public boolean requestPermission(String permission, int requestCode) {
        // Below API 23 permissions count as granted, so this returns true with no prompt and no
        // callback.
        if (hasPermission(permission)) {
            return true;
        }

        boolean hasAskForPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (hasAskForPermission) {
            // 之前已拒绝过，回调拒绝方法
            callback.onPermissionDenied(requestCode);
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    requestCode);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array produces no callback; only the first entry is read, since a single
        // permission is requested at a time.
        if (grantResults.length == 0) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted(requestCode);
        }else {
            callback.onPermissionDenied(requestCode);
        }
    }

    private boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
