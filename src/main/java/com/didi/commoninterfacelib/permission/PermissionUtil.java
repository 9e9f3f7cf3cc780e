package com.didi.commoninterfacelib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and the dialog that sends the user to the app's settings when a
 * permission was denied.
 */
public class PermissionUtil {

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows why the permission is needed, with a button to the app's settings and a cancel button
     * that runs cancelListener (may be null). Texts come from the provider set on
     * {@link PermissionManager}, else from the framework.
     */
    public static AlertDialog showGoAuthorizeDialog(final Activity activity, String permission, final View.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PermissionTextProvider provider = PermissionManager.getInstance().getTextProvider();
        String message = provider != null ? provider.getPermissionDescription(permission) : permission;
        String settingText = provider != null ? provider.getSettingText() : activity.getString(android.R.string.ok);
        String cancelText = provider != null ? provider.getCancelText() : activity.getString(android.R.string.cancel);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(settingText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
