/*
 * Checks the system location switch and, when it is closed or limited to GPS only or network only,
 * shows a confirm dialog that leads to the location settings. The dialog and its callback sit in
 * static fields read by one shared static listener, so only one dialog is tracked at a time. A
 * remote Apollo toggle can disable the whole check, and scheduleLocationPermissionCheck runs it on
 * the handler 5 seconds later.
 */
package com.garvidor.didi.util;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;

/**
 * <p/>
 * 说明：检查系统定位开关，并弹窗引导用户修改
 */
public class PermissionDialogHelper {

    /**
     * Read by dialogListener, so showDialog must set it before any button can fire. Submit and
     * cancel dismiss whichever dialog is current.
     */
    private static ConfirmDialog dialog;
    /**
     * Replaced by each showDialog, so submit runs the callback of the latest dialog; when it is
     * null, submit only dismisses.
     */
    private static ConfirmCallback dialogCallback;
    static DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void submit() {
            dialog.dismiss();
            if (null != dialogCallback) {
                dialogCallback.onConfirm();
            }
        }
        @Override
        public void cancel() {
            dialog.dismiss();
        }
    };

    public static void scheduleLocationPermissionCheck() {
        // Runs the check after 5000 ms; its boolean result is dropped here.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationPermissionSwitch();
            }
        }, 5000L);
    }

    public static boolean checkLocationPermissionSwitch() {
        // With the toggle off the method reports true, the same as a normal switch, and shows
        // nothing.
        boolean toggleAllowed = ApolloClient.getToggle("driver_check_location_permission_toggle").isAllowed();
        if (!toggleAllowed) {
            return true;
        }
        final PermissionSwitchUtils.PermissionSwitchState switchState = PermissionSwitchUtils.getLocationSwitchState(AppContextHolder.getApplication());
        // Each of the three abnormal states shows a dialog and returns false; any other state
        // falls through to true.
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_CLOSE == switchState) { // 系统定位开关关闭
            showDialog(
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_title_permission_location_switch_close),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_content_permission_location_switch_close),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_open),
                    null,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The Runnable captures the state and passes it to
                            // AppUtils.openLocationSettings along with the current main activity.
                            AppUtils.openLocationSettings(RawActivity.getMainActivity(), switchState);
                        }
                    });
            return false;
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == switchState) { // 系统定位仅仅GPS定位
            showDialog(StringUtils.getString(DriverApplication.getInstance(), R.string.txt_titlet_permission_location_service_error),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_content_permission_location_switch_gps_only),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_change),
                    null,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            AppUtils.openLocationSettings(RawActivity.getMainActivity(), switchState);
                        }
                    });
            return  false;
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == switchState) { // 省电模式
            showDialog(StringUtils.getString(DriverApplication.getInstance(), R.string.txt_titlet_permission_location_service_error),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_content_permission_power_save_mode),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_change),
                    null,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            AppUtils.openLocationSettings(RawActivity.getMainActivity(), switchState);
                        }
                    });
            return false;
        }
        return true;
    }

    public static void showDialog(String title, String content, String submitText, String cancelText, ConfirmCallback callback) {
        // Dismisses the previous dialog first, so a visible one is never left without a reference.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new ConfirmDialog(RawActivity.getMainActivity());
        dialogCallback = callback;
        // A null or empty cancelText gives a single submit button, and every call in
        // checkLocationPermissionSwitch passes null. Otherwise two buttons are shown with false as
        // the extra flag.
        if (StringUtils.isEmpty(cancelText)) {
            dialog.show(title, content, submitText, null, dialogListener);
        } else {
            dialog.showTwoButtons(title, content, submitText, cancelText, false, dialogListener);
        }
    }

    /**
     * Called from submit after the dialog is dismissed; cancel never calls it.
     */
    interface ConfirmCallback {
        void onConfirm();
    }
}
