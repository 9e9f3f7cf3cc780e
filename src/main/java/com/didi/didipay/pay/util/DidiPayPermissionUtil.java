/*
 * Checks and requests the camera permission used for card scanning, and reports the result to a
 * PermissionCallback as a JSONObject with hasCameraPermission and cameraNotAskAgain.
 * hasOcrPermission only looks at the current grant, while requestOcrPermission asks the system
 * through PermissionHelper. Both send a denial through handlePermissionDenied. There, a
 * preferences flag written after a real request is denied shows the user was asked before.
 * Together with the rationale check, that flag decides whether the user blocked further prompts.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.permission.PermissionHelper;
import com.didi.cardscan.permission.PermissionResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description:权限请求
 * 目前仅提供 ocr 相关的功能
 */
public class DidiPayPermissionUtil {

    /**
     * 权限请求结果缓存 key 前缀
     */
    private final static String CACHE_PREFIX = "DidiPayPermissionUtil_";

    /**
     * 权限回调
     */
    public interface PermissionCallback {
        /**
         * Called once per check or request result, with cameraNotAskAgain always false when the
         * permission is granted.
         */
        void onRequestPermissionsResult(JSONObject result);
    }

    /**
     * 检查 ocr 相关的相机权限
     * @param context
     * @param callback
     */
    public static void hasOcrPermission(FragmentActivity context,
                                        final PermissionCallback callback) {
        List<String> list = new ArrayList<>();
        String CAMERA = "android.permission.CAMERA";

        if (ContextCompat.checkSelfPermission(context, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            list.add(CAMERA);
        }

        if (list.isEmpty()) {

            // 无需申请权限
            doCallback(callback, genPermissionResult(true, false));
        } else {
            // needSaveCache is false here because no prompt was shown, so a plain check never
            // marks the permission as asked.
            handlePermissionDenied(context, false, callback);
        }
    }

    /**
     * 请求相机权限
     * @param context
     * @param callback
     */
    public static void requestOcrPermission(final FragmentActivity context,
                                            final PermissionCallback callback) {
        final List<String> list = new ArrayList<>();
        String CAMERA = "android.permission.CAMERA";
        String[] permissions = new String[]{CAMERA};

        // Request code 101 is handed to the helper, but the result callback below does not check
        // it.
        PermissionHelper.forActivity(context).requestPermissions(permissions, 101,
                new PermissionResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        // 处理请求结果
                        for (int i = 0; i < permissions.length; i++) {
                            // A grant result of 0 equals PackageManager.PERMISSION_GRANTED; any
                            // other value counts the permission as denied.
                            if (grantResults[i] != 0) {
                                list.add(permissions[i]);
                            }
                        }

                        if (list.isEmpty()) {
                            // 无需申请权限
                            doCallback(callback, genPermissionResult(true, false));
                        } else {
                            // 在权限请求不成功时候, 处理禁止, 或者已询问引导用户
                            handlePermissionDenied(context, true, callback);
                        }
                    }
                });
    }

    private static void handlePermissionDenied(final FragmentActivity context, boolean needSaveCache, final PermissionCallback callback) {

        String CAMERA = "android.permission.CAMERA";
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Android returns true here after an earlier denial the user may still reconsider, so
        // prompts are not blocked and cameraNotAskAgain ends as false in this branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, CAMERA)) {
            boolean notAskAgain;
            if (hasCache(context, CAMERA)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, CAMERA)) {
                    notAskAgain = false;
                } else {
                    notAskAgain = true;
                }
            }else {
                notAskAgain = false;
            }
            doCallback(callback, genPermissionResult(hasCameraPermission, notAskAgain));
        } else {
            // No rationale means either never asked or blocked, and the cached flag tells them
            // apart: a cache hit reports cameraNotAskAgain true, a first-time denial reports
            // false.
            doCallback(callback, genPermissionResult(hasCameraPermission, hasCache(context, CAMERA)));
        }

       // The flag is written after the callback, so the denial being reported does not see its own
       // cache entry; only later checks do.
       cachePermissionResult(context, needSaveCache);
    }

    private static void cachePermissionResult(Context context, boolean needSaveCache) {
        if (!needSaveCache) {
            return;
        }

        String CAMERA = "android.permission.CAMERA";
        // Only a still-missing permission is recorded; a grant leaves any earlier flag in place,
        // and nothing in this class clears it.
        if (ContextCompat.checkSelfPermission(context, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setCache(context, CAMERA);
        }
    }

    /**
     * 执行 app 端注册的回调
     * @param callback
     * @param result
     */
    private static void doCallback(PermissionCallback callback, JSONObject result) {
        if (callback != null) {
            callback.onRequestPermissionsResult(result);
        }
    }

    /**
     * 生成权限回调的数据结构
     * @param hasCameraPermission
     * @param cameraNotAskAgain
     * @return
     */
    private static JSONObject genPermissionResult(boolean hasCameraPermission, boolean cameraNotAskAgain) {
        JSONObject result = new JSONObject();
        try {
            result.put("hasCameraPermission", hasCameraPermission);
            // A granted permission overrides the blocked flag, so callers never see both true.
            result.put("cameraNotAskAgain", hasCameraPermission ? false : cameraNotAskAgain);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否缓存了权限请求的结果
     * @param context
     * @param permission
     * @return
     */
    private static boolean hasCache(Context context, String permission) {
        PreferencesUtil util = PreferencesUtil.getInstance(context);
        String sp = util.getValue(CACHE_PREFIX + permission);
        // Any non-empty stored value counts as asked; setCache writes "1" under the prefixed
        // permission name.
        return !TextUtils.isEmpty(sp);
    }

    /**
     * 缓存权限请求的结果
     * @param context
     * @param permission
     */
    private static void setCache(Context context, String permission) {
        PreferencesUtil util = PreferencesUtil.getInstance(context);
        util.setValue(CACHE_PREFIX + permission, "1");
    }
}
