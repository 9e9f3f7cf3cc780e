/*
 * Launch screen that waits 3000 ms, then starts the Intent passed in the "targetIntent" extra and
 * finishes. Meanwhile it may show a server-provided ad image, prefetch the home menu when the
 * target is MainActivity, and check runtime permissions. Every scheduling of jumpRunnable first
 * removes the pending one, so at most one jump is pending and each reschedule restarts the delay.
 * If permissions are denied, a dialog sends the user to app settings or exits the app.
 */
package com.garvidor.didi.gsui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.didi.driver_hk_toolsetting.setting_tool.view.SettingToolEntryListener;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.google.gson.Gson;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data.MenuLoadCallback;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data.MenuLoader;
import com.garvidor.didi.gsui.startup.SplashManager;
import com.garvidor.didi.nmodel.NSplashResponse;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.permission.PermissionCallback;
import com.garvidor.didi.util.permission.PermissionHelper;

/**
 * 启动页
 */
@OrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class SplashActivity extends RawActivity implements PermissionCallback {

    /**
     * Delay in milliseconds from each scheduling of jumpRunnable to its run. An ad that arrives
     * late restarts it, which lengthens the total time on screen.
     */
    private final int splashDelayMs = 3000;
    private View appNameView;
    private Intent targetIntent;
    private ImageView adImage;
    private ImageView displayImage;
    private PermissionHelper permissionHelper;
    private boolean permissionsGranted;
    private ConfirmDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash has no title bar; set before the layout is inflated.
        showTitleBar = false;
        setContentView(R.layout.activity_splash);
        targetIntent = getIntent().getParcelableExtra("targetIntent");
        adImage = (ImageView) findViewById(R.id.ad_img);
        displayImage = (ImageView) findViewById(R.id.iv_display);
        appNameView = findViewById(R.id.app_name);

        if (targetIntent != null && targetIntent.getComponent() != null) {
            // The menu is prefetched only when the target component is MainActivity.
            // serviceLabelListener then stores the result as JSON in ImConfig.
            if (targetIntent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                MenuLoader.loadMenu(false, serviceLabelListener);
            }
        }

        // On other devices the default image and the app name stay visible.
        if (DeviceUtil.isSplashAdSupported()) {
            loadSplashAd();
        }

        permissionHelper = new PermissionHelper(this, this);
        // The true branch posts no jump. From there the jump is scheduled only by
        // onPermissionsGranted or by a loaded ad.
        if (permissionHelper.requestMissingPermissions()) {
            permissionsGranted = true;
        } else {
            // onPermissionsGranted has already posted the jump; it is posted once, not twice.
            HandlerUtil.removeCallbacks(jumpRunnable);
            HandlerUtil.postDelayed(jumpRunnable, splashDelayMs);
        }

        if (AppContextHolder.isDebuggable()) {
            SettingToolEntryListener.getInstance().attach(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a return from the settings screen opened by the denial dialog. The dialog is
        // still showing because submit does not dismiss it. If every permission is now granted,
        // the flow continues as for a normal grant.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            if (permissionHelper.allPermissionsGranted()) {
                permissionDialog.dismiss();
                onPermissionsGranted();
            }
        }
    }

    /**
     * 加载启动页广告图
     */
    private void loadSplashAd() {
        SplashManager.getInstance().loadSplash(new SplashManager.SplashCallback() {
            @Override
            public void onSplashReady(final NSplashResponse.Entity entity, Bitmap bitmap) {
                // A loaded ad restarts the 3000 ms countdown so it stays up for the full delay.
                // The default image and the app name are hidden.
                HandlerUtil.removeCallbacks(jumpRunnable);
                HandlerUtil.postDelayed(jumpRunnable, splashDelayMs);
                adImage.setImageBitmap(bitmap);
                displayImage.setVisibility(View.GONE);
                appNameView.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
                OmegaEventTracker.trackFlashSwitch(entity.redirecturl, entity.activityId, entity.logData);

                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every click is tracked, but only a non-empty redirect URL opens a page.
                        OmegaEventTracker.trackFlashClick(entity.redirecturl, entity.activityId, entity.logData);
                        if (!StringUtils.isEmpty(entity.redirecturl)) {
                            openAdPage(entity.title, entity.redirecturl);
                        }
                    }
                });
            }

            @Override
            public void onSplashUnavailable() {
                //do nothing
            }
        });

        SplashManager.getInstance().refreshIfDue();
    }

    private void openAdPage(String title, String url) {
        // The splash callback and the pending jump are removed before finishing, so jumpRunnable
        // does not also start the target. targetIntent is handed to the web page instead.
        SplashManager.getInstance().clearCallback();
        HandlerUtil.removeCallbacks(jumpRunnable);
        WebUtils.openWebView(this, title, url, null, null, null, false, true, targetIntent);
        finish();
    }

    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            SplashManager.getInstance().clearCallback();
            // A null targetIntent only finishes the splash; with the clear-stack flag set,
            // the lifecycle facade is torn down instead.
            if (targetIntent == null || !targetIntent.getBooleanExtra("loginWithClearActivityStack", false)) {
                if (targetIntent != null) {
                    startActivity(targetIntent);
                }
                finish();
            } else {
                ActivityLifecycleFacade.getInstance().onDestroy();
            }
        }
    };

    private MenuLoadCallback serviceLabelListener = new MenuLoadCallback() {
        @Override
        public void onLoadSucceeded(Object resp) {
            // Results that arrive after finishing, or with no target, are ignored. If Gson fails,
            // the error is only logged and no menu info is stored.
            if (isFinishing() || null == targetIntent) {
                return;
            }

            try {
                String resultMenu = new Gson().toJson(resp);
                ImConfig.getInstance().setIndexMenuInfo(resultMenu);
            } catch (Exception e) {
                Logger.getInstance().error("Serialize indexMenuResponse to jsonString has error");
            }
        }

        @Override
        public void onLoadFailed() {
            // do nothing
        }
    };

    @Override
    protected void onDestroy() {
        // Without this removal, a pending jump could start the target after the splash has been
        // destroyed.
        HandlerUtil.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper sees the result first. Results it does not claim go to the default handling.
        if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    @Override
    public void onPermissionsGranted() {
        // The same remove-then-post step as elsewhere, so a grant never leaves two jumps pending.
        HandlerUtil.removeCallbacks(jumpRunnable);
        HandlerUtil.postDelayed(jumpRunnable, splashDelayMs);
    }

    @Override
    public void onPermissionsDenied() {
        permissionDialog = new ConfirmDialog(this);
        permissionDialog.show(getString(R.string.permissions_need_warning),
                getString(R.string.affirm),
                getString(R.string.cancel_txt), false, new DialogActionListener() {
                    @Override
                    public void submit() {
                        // Tries this package's app-details settings screen first and falls back to
                        // the general settings screen. A failure of the fallback is ignored.
                        try {
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(uri);
                            startActivity(localIntent);
                        } catch (Exception localException) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                SplashActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                        // Declining dismisses the dialog and exits the whole app, not just this
                        // screen.
                        permissionDialog.dismiss();
                        RawActivity.exitApp();
                    }
                });
    }

    @Override
    public int getRequestCode() {
        return 19999;
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }
}
