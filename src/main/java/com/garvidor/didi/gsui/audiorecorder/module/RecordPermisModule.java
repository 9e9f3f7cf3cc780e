/*
 * Checks the audio and phone-state permissions, asks for missing ones, and shows dialogs that send
 * the user to app settings when a permission is refused. tryRequestPermission does not prompt
 * itself: it sends a local broadcast listing the missing permissions and whether a start or a
 * resume was wanted. handleRequestIntent turns such an intent into runtime requests with codes 16,
 * 17 or 18, and handlePermissionResult acts on the answers. The two dialogs are fields kept
 * between calls, so a repeat call can find the one already on screen.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.util.PermissionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class RecordPermisModule extends BaseAudioRecordHelper implements PermisCheckModule.PermisCheckModuleExtended {
    private static final String startAction;
    private static final String resumeAction;

    static {
        // Values of the action extra; handleRequestIntent maps them back to request codes 16 and
        // 17.
        startAction = "start";
        resumeAction = "resume";
    }

    /**
     * Prefixing with the package name keeps the action and extra keys specific to this app.
     */
    private static final String requestAction = getAppPackageName() + ".ACTION.request_record_permis";
    private static final String extraPermissions = getAppPackageName() + ".request_record_permis.permissions";
    private static final String extraAction = getAppPackageName() + ".request_record_permis.action";

    private DiDiDialog recordAudioDialog;
    private DiDiDialog phoneStateDialog;

    @Override
    public boolean tryRequestPermission(boolean launchNewActivity) {
        boolean hasRecordPermis = hasRecordPermission();
        boolean hasPhoneStatePermis = hasPhonePermission();
        // Returns true only when both are held. Otherwise the request is handed off through the
        // broadcast and false is returned at once, before any answer arrives.
        if (hasRecordPermis && hasPhoneStatePermis) return true;

        ArrayList<String> requestPermis = new ArrayList<>(2);
        if (!hasRecordPermis) requestPermis.add(Manifest.permission.RECORD_AUDIO);
        if (!hasPhoneStatePermis) requestPermis.add(Manifest.permission.READ_PHONE_STATE);
        Intent i = new Intent(requestAction);
        i.putExtra(extraPermissions, requestPermis);
        // The choice between start and resume decides which request code handleRequestIntent uses,
        // and so which action runs on grant.
        i.putExtra(extraAction, launchNewActivity ? startAction : resumeAction);
        sendLocalBroadcast(i);
        return false;
    }

    @Override
    public void registerPermisReceiver(PermisCheckModule.ReqPermisReceiver r) {
        if (r == null) return;
        registerLocalReceiver(r, new IntentFilter(requestAction));
    }

    @Override
    public void unregisterPermisReceiver(PermisCheckModule.ReqPermisReceiver r) {
        if (r == null) return;
        unregisterLocalReceiver(r);
    }

    private boolean hasRecordPermission() {
        boolean has = PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
        if (!has) return false;
        // Below KitKat the granted permission is enough; from KitKat on, the app-ops mode for
        // recording must also allow it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return true;

        AppOpsManager mAppOpsManager = (AppOpsManager) getAppContext().getSystemService(Context.APP_OPS_SERVICE);
        int op = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                op = PermissionUtil.checkOpByName(AppOpsManager.OPSTR_RECORD_AUDIO);
            } else {
                // Before Marshmallow the op code is read from a non-public field by reflection. If
                // that fails, has keeps the value from the permission check, which is true at this
                // point.
                Field field = AppOpsManager.class.getDeclaredField("OP_RECORD_AUDIO");
                field.setAccessible(true);
                op = (int) field.get(mAppOpsManager);
                op = PermissionUtil.checkOpByCode(op);
            }
            // Both the allowed mode and the foreground-only mode count as permission.
            has = (op == AppOpsManager.MODE_ALLOWED) || (op == AppOpsManager.MODE_FOREGROUND);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return has;
    }

    private boolean hasPhonePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void handlePermissionResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Codes 16 and 17 come from a start or resume request. A grant runs that action on the
        // helper, and a refusal shows the audio dialog through detachActivity.
        if (requestCode == 16) {
            if (isGranted(grantResults)) {
                AudioRecordHelper.getInstance().start();
            } else {
                detachActivity(activity);
            }
        } else if (requestCode == 17) {
            if (isGranted(grantResults)) {
                AudioRecordHelper.getInstance().resume();
            } else {
                detachActivity(activity);
            }
        } else if (requestCode == 18) {
            // Code 18 is the phone-state request; anything but a single granted result shows the
            // phone-state dialog through attachActivity.
            if (grantResults == null || grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                attachActivity(activity);
            }
        }
    }

    @Override
    public void attachActivity(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (activity == null || activity.isFinishing()) return;

        // 避免重复弹出
        if (recordAudioDialog != null && recordAudioDialog.isShowing()) return;

        // A second call while the phone-state dialog is visible closes it and returns, rather than
        // building it again.
        if (phoneStateDialog != null && phoneStateDialog.isShowing()) {
            phoneStateDialog.dismiss();
            return;
        }

        // Confirm closes the dialog and opens this app's settings page; cancel only closes it.
        phoneStateDialog = new DiDiDialog(activity, DiDiDialog.IconType.NONE, new DialogActionListener() {
            @Override
            public void submit() {
                phoneStateDialog.dismiss();
                RecordPermisModule.this.openAppSettings(activity);
            }

            @Override
            public void cancel() {
                phoneStateDialog.dismiss();
            }
        });
        Resources res = getAppContext().getResources();
        phoneStateDialog.setTitleText(res.getString(R.string.can_not_record_audio));
        phoneStateDialog.setMessageText(res.getString(R.string.can_not_read_phone_msg));
        phoneStateDialog.setSubmitText(res.getString(R.string.go_to_settings_page));
        phoneStateDialog.setCancelText(res.getString(R.string.cancel));
        phoneStateDialog.show();
    }

    @Override
    public void detachActivity(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (activity == null || activity.isFinishing()) return;

        // 避免重复弹出
        if (phoneStateDialog != null && phoneStateDialog.isShowing()) return;

        // Mirror of attachActivity for the audio dialog: a visible one is closed instead of being
        // shown again.
        if (recordAudioDialog != null && recordAudioDialog.isShowing()) {
            recordAudioDialog.dismiss();
            return;
        }

        recordAudioDialog = new DiDiDialog(activity, DiDiDialog.IconType.NONE, new DialogActionListener() {
            @Override
            public void submit() {
                recordAudioDialog.dismiss();
                RecordPermisModule.this.openAppSettings(activity);
            }

            @Override
            public void cancel() {
                recordAudioDialog.dismiss();
            }
        });
        Resources res = getAppContext().getResources();
        recordAudioDialog.setTitleText(res.getString(R.string.can_not_record_audio));
        recordAudioDialog.setMessageText(res.getString(R.string.can_not_record_audio_msg));
        recordAudioDialog.setSubmitText(res.getString(R.string.go_to_settings_page));
        recordAudioDialog.setCancelText(res.getString(R.string.cancel));
        recordAudioDialog.show();
    }

    public void openAppSettings(Context context) {
        Intent intent = new Intent();
        try {
            // NEW_TASK lets the settings page start from any context, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("HLQ_Struggle", e.getLocalizedMessage());
            intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    private boolean isGranted(int[] grantResults) {
        // Only the first result is read, and the app-ops check in hasRecordPermission must also
        // pass; a null or empty array counts as refused.
        return grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && hasRecordPermission();
    }

    static void handleRequestIntent(BaseRawActivity activity, Intent intent) {
        List<String> permissions = intent.getStringArrayListExtra(extraPermissions);
        if (permissions == null || permissions.size() == 0) return;

        // An action other than start or resume leaves code 0, which handlePermissionResult
        // ignores.
        int requestCode = 0;
        String action = intent.getStringExtra(extraAction);
        if (startAction.equals(action)) {
            requestCode = 16;
        } else if (resumeAction.equals(action)) {
            requestCode = 17;
        }

        // Each missing permission gets its own request, in list order, so up to two requests are
        // made from one intent.
        for (String permis : permissions) {
            if (Manifest.permission.RECORD_AUDIO.equals(permis)) {
                // When the system says a rationale should be shown for audio, the trip is finished
                // through the helper and the rest of the list is skipped.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permis)) {
                    AudioRecordHelper.getInstance().finishTrip(activity);
                    return;
                }

                ActivityCompat.requestPermissions(activity, new String[]{permis}, requestCode);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permis)) {
                // For phone state, the rationale case shows the settings dialog instead and also
                // ends the loop.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permis)) {
                    AudioRecordHelper.getInstance().attachActivity(activity);
                    return;
                }
                ActivityCompat.requestPermissions(activity, new String[]{permis}, 18);
            }
        }
    }
}
