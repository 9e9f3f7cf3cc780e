/*
 * Prompts the user, through DiDiDialog windows, to grant the permission to draw over other apps,
 * and if they decline, to turn on notifications. canDrawOverlays tells callers whether the
 * permission is already held. If the user cancels showOverlayPermissionDialog, it chains into
 * showNotificationDialog, which a stored counter limits, and both of these dialogs reuse the
 * static overlayDialog field. showOverlayGuideDialog keeps its own settingsDialog field. When the
 * user taps the settings button in showOverlayPermissionDialog or showOverlayGuideDialog, the
 * context passed in is cast to Activity to start the settings screen.
 */
package com.garvidor.didi.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.garvidor.didi.gsui.R;

public class OverlayPermissionHelper {
    /**
     * Assigned only after the user taps the settings button in showOverlayPermissionDialog, and
     * each such tap replaces the previous value.
     */
    public static OverlayPermissionListener listener;

    public static boolean canDrawOverlays(Context context) {
        // The runtime check exists from API 23 (M); on older levels true is returned without
        // asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 显示浮窗权限设置弹窗
     */
    public static void showOverlayPermissionDialog(final Context context, final OverlayPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayDialog = new DiDiDialog(context, DiDiDialog.IconType.INFO, new DialogActionListener() {
                @Override
                public void submit() {
                    overlayDialog.dismiss();
                    overlayDialog = null;
                    // Opens the system overlay page for this package only; 272 is the request code
                    // the calling Activity receives in onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    ((Activity) context).startActivityForResult(intent, 272);
                    OverlayPermissionHelper.listener = listener;
                }

                @Override
                public void cancel() {
                    overlayDialog.dismiss();
                    overlayDialog = null;
                    // Declining overlay permission leads to the notification prompt, which may
                    // still show nothing.
                    showNotificationDialog(context);
                }
            });
            overlayDialog.setTitle(context.getString(R.string.background_wake_view_request_permission));
            overlayDialog.setPositiveText(context.getString(com.didi.pay.R.string.go_to_settings_page));
            overlayDialog.setNegativeText(context.getString(com.didi.pay.R.string.cancel_txt));
            overlayDialog.show();
        }

    }

    /**
     * Shared by the overlay prompt and the notification prompt; the overlay cancel path nulls it
     * before showNotificationDialog assigns it again, so at most one of them is referenced at a
     * time.
     */
    private static DiDiDialog overlayDialog;

    private static void showNotificationDialog(final Context context) {
        if (AppUtils.areNotificationsEnabled(context) || AppUtils.hasOverlayPermission()) {
            return;
        }
        if (prefs == null)
            prefs = AppStorage.open("notification_dialog");
        // Caps the prompt at three showings across launches: a stored count of 0, 1 or 2 is
        // incremented and the dialog is shown, while a count of 3 skips it. The count is written
        // before the dialog appears, so a dismissed prompt still counts.
        int hasCount = prefs.getInt("requestPermissionCount", 0);
        if (hasCount < 3) {
            prefs.putIntBuffered("requestPermissionCount", hasCount + 1);
            overlayDialog = new DiDiDialog(context, DiDiDialog.IconType.INFO, new DialogActionListener() {
                @Override
                public void submit() {
                    overlayDialog.dismiss();
                    overlayDialog = null;
                    Intent intent = new Intent();
                    // Opens this app's notification settings page, passing the package name
                    // through the extra that the settings activity reads.
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getApplicationContext().getPackageName());
                    context.startActivity(intent);
                }

                @Override
                public void cancel() {
                    overlayDialog.dismiss();
                    overlayDialog = null;
                }
            });
            overlayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            overlayDialog.setTitle(context.getString(R.string.main_dialog_title));
            overlayDialog.setMessage(context.getString(R.string.main_dialog_content));
            overlayDialog.setPositiveText(context.getString(R.string.main_dialog_open));
            overlayDialog.setNegativeText(context.getString(R.string.main_dialog_next_time));
            overlayDialog.show();
        }
    }


    private static DiDiDialog settingsDialog;

    /**
     * Unlike showOverlayPermissionDialog, this shows on every API level and starts the settings
     * page without asking for a result.
     */
    public static void showOverlayGuideDialog(final Context context) {
        settingsDialog = new DiDiDialog(context, DiDiDialog.IconType.INFO, new DialogActionListener() {
            @Override
            public void submit() {
                settingsDialog.dismiss();
                settingsDialog = null;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivity(intent);
            }

            @Override
            public void cancel() {
                settingsDialog.dismiss();
                settingsDialog = null;
                Toast.makeText(context, "取消将无法使用环境配置工具", Toast.LENGTH_SHORT).show();
            }
        });
        settingsDialog.setTitle("环境配置工具需要打开悬浮窗权限，点击去设置，找到示例应用打开权限");
        settingsDialog.setPositiveText(context.getString(com.didi.pay.R.string.go_to_settings_page));
        settingsDialog.setNegativeText(context.getString(com.didi.pay.R.string.cancel_txt));
        settingsDialog.show();
    }


    private static KeyValueStore prefs;


    public interface OverlayPermissionListener {


    }
}
