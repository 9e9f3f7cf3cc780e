/*
 * Entry screen that gates startup on a stored privacy decision. Until the decision is handled it
 * shows the launch layout and PrivacyDialog, whose link opens PrivacyWebActivity. Agreeing stores
 * true, relaunches this activity in a fresh task and kills the process, while refusing stores
 * false and kills it. Once handled, it resolves the package-specific main activity, forwards the
 * incoming extras and finishes.
 */
package com.didichuxing.driver.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;

import com.didichuxing.driver.sdk.launchtime.LaunchTimeTracker;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.widget.ActionCallback;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.PrivacyPermissionStore;

/**
 * 启动页面
 */
public class LauncherActivity extends Activity {


    PrivacyDialog privacyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch timing marks below are recorded only on the already-handled path.
        if (!PrivacyPermissionStore.getInstance().isPrivacyHandled()) {
            setContentView(R.layout.driver_sdk_layout_launch);

            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setLinkListener(new ActionCallback() {
                @Override
                public void onAction() {
                    startActivity(new Intent(LauncherActivity.this, PrivacyWebActivity.class));
                }
            });
            privacyDialog.setCallback(new DialogActionListener() {
                @Override
                public void submit() {
                    agreeAndRestart();
                    PassengerEventTracker.trackFlashPrivacyClick(1);
                }

                @Override
                public void cancel() {
                    PassengerEventTracker.trackFlashPrivacyClick(0);
                    refuseAndExit();
                }
            });
            privacyDialog.show();
            // Returns without launching anything; startup continues only through the dialog's
            // callbacks.
            return;
        }

        LaunchTimeTracker.getInstance().markStart("LauncherActivity.onCreate", true);

        launchMainActivity();

        LaunchTimeTracker.getInstance().markEnd("LauncherActivity.onCreate", true);

    }

    public void agreeAndRestart() {
        PrivacyPermissionStore.getInstance().setPrivacyHandled(true);

        // The relaunch is requested before the process is killed, so a fresh process starts and,
        // with the flag now true, goes straight to launchMainActivity.
        restartLauncher(this);

        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void restartLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the current task, so no old activity stays below the
        // relaunched launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // Keeps the original intent's data URI so a link that opened the app survives the
        // relaunch.
        intent.setData(this.getIntent().getData());
        context.startActivity(intent);
    }

    public void refuseAndExit() {
        PrivacyPermissionStore.getInstance().setPrivacyHandled(false);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private void launchMainActivity() {

        String packageName = getPackageName();

        final Intent intentToResolve = new Intent();

        intentToResolve.setPackage(packageName);
        // Action and category are the package name plus fixed suffixes, so the target is whichever
        // activity in this package declares both.
        intentToResolve.setAction(packageName + ".intent.action.MAIN");
        intentToResolve.addCategory(packageName + ".intent.category.LAUNCHER");

        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intentToResolve, 0);

        if (resolveInfo != null) {
            Intent intent = new Intent();
            intent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);

            intent.setPackage(packageName);

            // Only the launch intent's extras are forwarded; its data URI is not.
            intent.putExtras(getIntent());

            startActivity(intent);

            finish();

        } else {
            // With no match the launcher is not finished; the failure is only logged.
            Logger.getInstance().e("LauncherActivity", "No activity found to handle " + intentToResolve.toString());
        }
    }

    /**
     * The empty override swallows Back, so this screen cannot be left with Back while the privacy
     * decision is pending.
     */
    @Override
    public void onBackPressed() {
    }
}
