/*
 * Runs a runtime permission request on behalf of one callback. It asks PermissionUtils which of
 * the callback's permissions are still denied, requests only those, and sends the platform's
 * answer back to the callback's granted or denied method. The host activity must forward its
 * permission result to onRequestPermissionsResult, where the request code picks out this helper's
 * request.
 */
package com.garvidor.didi.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {

    private Activity activity;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public boolean allPermissionsGranted() {
        String[] permissions = PermissionUtils.getDeniedPermissions(activity, callback.getPermissions());
        // A null result, which PermissionUtils also returns below API 23, counts as all granted.
        return permissions == null || permissions.length <= 0;
    }

    public boolean requestMissingPermissions() {
        String[] permissions = PermissionUtils.getDeniedPermissions(activity, callback.getPermissions());
        if (permissions != null && permissions.length > 0) {
            PermissionUtils.requestPermissions(activity, permissions, callback.getRequestCode());
            return true;
        } else {
            // With nothing left to ask for, the granted callback fires at once and the method
            // returns false.
            callback.onPermissionsGranted();
            return false;
        }
    }

    public boolean onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == callback.getRequestCode()) {
            boolean allGranted = true;
            // An empty grantResults array leaves allGranted true, so the granted callback runs.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
            return true;
        }
        return false;
    }

}
