/*
 * Base activity shared by all screens; it adds app-wide exit handling, a clock-skew guard, a
 * dialog that sends the user to developer settings, and silent re-login. Static exitApp stops
 * speech, finishes every tracked activity and clears the push notification. It then stops
 * location, push, download and upload work through stop, and finally kills the process. Instances
 * read ImConfig in onCreate, and autoLogin later needs it for the stored phone, token and driver
 * id. shouldSkipResume reports a skewed clock from the server config, and handleResumeRedirect
 * answers it with a dialog that either opens date settings or exits the app.
 */
package com.garvidor.didi.gsui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.upload.UploadServiceController;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.homepage.view.OrderSettingFragment;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.push2.PushConnector;
import com.garvidor.didi.push2.PushNotifier;
import com.garvidor.didi.util.AppUtils;

/**
 * 所有页面都需要处理的基类
 */
public class RawActivity extends BaseRawActivity {
    protected ImConfig imConfig;
    /**
     * 系统时间不对时
     */
    private ConfirmDialog timeErrorDialog;
    private ConfirmDialog mockDialog;

    /**
     * Activities are finished and services stopped before killProcess, because nothing after the
     * kill runs.
     */
    public static void exitApp() {
        TtsFacade.stop();
        /* 强制结束app */
        RawActivity.killAllActivity();
        PushNotifier.cancelNotification();
        RawActivity.stop();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 停止所有服务，包括定位，长连接等等
     */
    public static void stop() {
        // 停止定位
        LocationManager.getInstance().stopLocating();
        Application app = AppContextHolder.getApplication();
        // One catch covers all three calls, so if stopPush throws, the download and upload steps
        // are skipped.
        try {
            PushConnector.getInstance(app).stopPush();
            // 停止下载进程
            com.garvidor.didi.receiver.DownloadReceiver.stopDownload();
            UploadServiceController.init(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains the shared activities list from the front, finishing each entry and skipping nulls,
     * so the list is empty afterwards.
     */
    public static void killAllActivity() {
        Activity activity;
        while (activities.size() > 0) {
            activity = activities.remove(0);
            if (activity == null) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * Drains the list the same way, but an activity whose exact class equals exclude's class is
     * removed without being finished; with a null exclude every activity is finished. For example,
     * with [Main, Order, Main] and a Main exclude, only Order is finished and the list ends empty.
     */
    public static void killAllActivity(Activity exclude) {
        Activity activity;
        while (activities.size() > 0) {
            activity = activities.remove(0);
            if (activity == null) {
                continue;
            }
            if (null == exclude) {
                activity.finish();
            } else {
                if (activity.getClass() != exclude.getClass()) {
                    activity.finish();
                }
            }

        }
    }

    protected boolean checkConfig() {
        return ServerConfigAccess.getInstance().isClockSkewed();
    }

    /**
     * A resume is held back while the phone's clock is off from the server's.
     */
    protected boolean shouldSkipResume() {
        return checkConfig();
    }

    /**
     * Where a held-back resume leads: the driver is asked to set the clock (or leave the app).
     */
    protected void handleResumeRedirect() {
        showTimeErrorDialog();
    }

    @Override
    public void onInit() {
        // Does nothing once the activity is finishing; otherwise OrderSettingFragment is added
        // with no container under the tag dialog.
        if (!isFinishing()) {
            OrderSettingFragment df = OrderSettingFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(df, "dialog").commit();
        }
    }

    protected void showTimeErrorDialog() {
        // Any earlier time dialog is dismissed first, so repeated calls leave only one on screen.
        if (timeErrorDialog != null) {
            timeErrorDialog.dismissDialog();
            timeErrorDialog = null;
        }
        timeErrorDialog = new ConfirmDialog(this);
        timeErrorDialog.show(StringUtils.getString(this, R.string.time_error_set_tips), false,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        // Date settings open before the dialog is dismissed; cancel instead tears
                        // down the whole app through exitApp.
                        openDateSettings();
                        timeErrorDialog.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        timeErrorDialog.dismissDialog();
                        RawActivity.exitApp();
                    }
                });
    }

    protected void showMockDialog() {
        // A dialog that is already showing is dismissed and rebuilt, while one that exists but is
        // hidden is reused.
        if (mockDialog != null && mockDialog.isDialogShowing()) {
            mockDialog.dismissDialog();
            mockDialog = null;
        }
        if (mockDialog == null) {
            mockDialog = new ConfirmDialog(this);
        }
        mockDialog.showDialog(getString(R.string.dialog_mock_title),
                getString(R.string.dialog_mock_des), getString(R.string.dialog_mock_go_close),
                null, new DialogActionListener() {
                    @Override
                    public void submit() {
                        try {
                            AppUtils.openDevelopmentSettings(RawActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mockDialog.dismissDialog();
                    }

                    @Override
                    public void cancel() {}
                });
    }

    private void openDateSettings() {
        // Falls back to the general settings screen when the date settings screen cannot be
        // started; if that also fails, nothing happens.
        try {
            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            startActivity(intent);
        } catch (Exception e1) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imConfig = ImConfig.getInstance();
    }

    protected void autoLogin() {
        // A missing business id reads as -1, which makes the check below return early.
        int businessId = DriverCache.getInstance().getInt("driver_business_id", -1);
        if (null == imConfig) {
            return;
        }
        String phone = imConfig.getDriverPhone();
        String token = imConfig.getUserToken();
        String id = imConfig.getDriverIdString();
        // Login runs only when phone, token and driver id are all non-empty and a business id was
        // stored; for example, a saved token with an empty phone returns here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token) || TextUtils.isEmpty(id)
                || businessId == -1) {
            return;
        }
        LoginRequestManager.login(id, phone, token, businessId);
    }
}
