/*
 * Describes one permission request: its permissions, request code and two outcome callbacks.
 */
package com.garvidor.didi.util.permission;

public interface PermissionCallback {

    String[] getPermissions();

    int getRequestCode();

    void onPermissionsGranted();

    void onPermissionsDenied();

}
