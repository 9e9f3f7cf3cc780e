package com.didichuxing.driver.sdk.util.permission;

/**
 * Receives the request code passed to PermissionHelper.requestPermission, so one listener can
 * serve several requests.
 */
public interface PermissionCallback {
    /**
     * 同意权限回调
     *
     * @param requestCode 请求码
     */
    void onPermissionGranted(int requestCode);

    /**
     * 拒绝权限回调
     *
     * @param requestCode 请求码
     */
    void onPermissionDenied(int requestCode);
}
