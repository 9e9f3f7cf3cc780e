/*
 * Checks for a newer app build and prompts the user to update. checkUpdate posts a loading message
 * to a main-thread handler and runs UpgradeChecker on a new thread. That thread hashes the APK
 * file named by AppUtils in the upgrade directory and sends the MD5 with the update request. A
 * non-null response reaches onResponse, which shows a forced or optional update dialog or a
 * no-update notice; failures go to the handler as negative codes and end in showError. The
 * dialogEnabled flag, set on each check, gates the loading, no-update and error dialogs but not
 * the update dialog.
 */
package com.garvidor.didi.util.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;
import com.didichuxing.driver.upload.NAppUpdateResponse;
import com.didichuxing.foundation.util.FileSizeUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.request.AppUpdateRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpgradeManager {

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls create only one
     * instance.
     */
    private static UpgradeManager instance;

    // handler message codes
    private static final int MSG_CHECK_LOADING_BEGIN = 1;
    /**
     * The negative codes are failures. Each maps to its own message string in handleMessage, and
     * any other code falls to the default error text.
     */
    private static final int ERROR_GET_LOCAL_APK_FILE_NAME = -1;
    private static final int ERROR_GET_LOCAL_APK_MD5 = -2;
    private static final int ERROR_REQUEST_APK_UPGRADE_MSG = -3;
    private static final int ERROR_RESPONSE_APK_UPGRADE_MSG = -4;
    private static final int ERROR_RESPONSE_APK_UPGRADE_ERROR = -8;
    private static final int ERROR_OTA_NO_ENOUGH_SPACE = -9;
    private static final int ERROR_OTA_JNI = -10;

    /**
     * Replaced on every checkUpdate call; an earlier checker's thread is not stopped and can still
     * post results.
     */
    private UpgradeChecker checker = null;

    private UpdateDialog updateDialog;
    private LoadingDialog loadingDialog;

    /**
     * Set on each checkUpdate call; when false, the loading, no-update and error dialogs are
     * skipped.
     */
    private boolean dialogEnabled;
    /**
     * Holds the last non-null server response; showUpdateDialog reads its title, message and
     * button texts from here.
     */
    private NAppUpdateResponse response = new NAppUpdateResponse();

    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    private UpgradeManager() {
        // Field initializers run before this body, so handler already exists here. Its hash code
        // becomes the static sessionId that handleMessage checks.
        sessionId = handler.hashCode();
    }

    public void checkUpdate(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
        checker = new UpgradeChecker();
        checker.start();
    }

    private void showLoadingDialog() {
        if (dialogEnabled) {
            // A loading dialog left over from an earlier check is dismissed before a new one
            // replaces it.
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
                loadingDialog = null;
            }
            if (RawActivity.getTopActivity() != null) {
                loadingDialog = new LoadingDialog(RawActivity.getTopActivity());
                loadingDialog.showLoading(false);
            }
        }
    }

    private void onResponse(NAppUpdateResponse response) {
        if (dialogEnabled) {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
                loadingDialog = null;
            }
        }
        // A null response takes the same error path as other failures, using the JSON error text.
        if (null == response) {
            String errMsg = StringUtils.getString(AppContextHolder.getApplication(),
                    R.string.txt_upgrade_error_response_apk_upgrade_json);
            showError(errMsg);
            return;
        }
        // Stored before branching because showUpdateDialog reads its fields from this.response.
        this.response = response;
        // 检测正常，有可升级的新版本
        if (response.getErrorCode() == 0 && !StringUtils.isEmpty(this.response.mUpdateMsg)) {

            // The have_new_version flag is set true here and cleared in showNoUpdate.
            ImConfig.getInstance().putBoolean("have_new_version", true);
            // 是否是强制更新版本
            if (this.response.mIsForce == 1) {
                showUpdateDialog(true);
                // Only the forced path calls endOff(0) on OnlineStatusManager, after the dialog is
                // shown.
                OnlineStatusManager.getInstance().endOff(0);
            } else {
                showUpdateDialog(false);
            }
        } else {
            // Any nonzero error code, or code 0 with an empty update message, ends here as no
            // update.
            showNoUpdate();
        }
    }

    private void showUpdateDialog(boolean isForce) {
        // Unlike the other dialogs, this one ignores dialogEnabled and needs only a top activity;
        // without one, the prompt is skipped.
        if (RawActivity.getTopActivity() == null) {
            return;
        }

        updateDialog = new UpdateDialog(RawActivity.getTopActivity());
        updateDialog.setTitle(response.mUpdateTitle);
        updateDialog.setMessage(response.mUpdateMsg);
        updateDialog.showDownloading();
        // The confirm button opens the store but does not dismiss the dialog.
        updateDialog.setConfirmButton(response.mUpdateBtn,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Logger.getInstance().e("UpgradeManager  ------> going update can cancel");
                        openMarket();
                    }
                });

        // Only the optional path adds a cancel button, which dismisses the dialog and clears the
        // updateDialog reference.
        if (!isForce) {
            updateDialog.setCancelButton(
                    response.mIgnoreBtn,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismissSafely();
                                updateDialog = null;
                            }
                        }
                    });
        }

        // Passing false keeps the dialog non-cancelable, matching the setCancelable(false) in
        // UpdateDialog, so only its buttons act on it.
        updateDialog.showDialog(false);
    }

    private void openMarket() {
        // The application context is not an activity, so each intent carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
        // non-activity context.
        Context context = AppContextHolder.getApplication();
        String pkgName = context.getPackageName();
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // When no app handles the market scheme, the same listing is opened through the Play
            // Store web URL.
            Intent i = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + pkgName));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    private void showNoUpdate() {
        if (dialogEnabled) {
            Activity topActivity = RawActivity.getTopActivity();
            if (topActivity != null) {
                final ConfirmDialog dialog = new ConfirmDialog(
                        RawActivity.getTopActivity());
                final DialogActionListener listener = new UpdateDialogListener(
                        dialog);
                dialog.showDialog(
                        StringUtils.getString(AppContextHolder.getApplication(),
                                R.string.update_no_need), null, listener);

            }
        }
        // Files in the upgrade directory are deleted on a background thread whether or not the
        // notice was shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileSizeUtil.deleteFiles(AppUtils.getUpgradeDir());
            }
        }).start();
        ImConfig.getInstance().putBoolean("have_new_version", false);
    }

    private static int sessionId;
    /**
     * Bound to the main looper, so dialog work posted from the checker thread runs on the UI
     * thread.
     */
    private Handler handler = new Handler(
            AppContextHolder.getApplication().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Messages are handled only while the static sessionId equals this handler's hash
            // code. Otherwise, pending messages with the same code are removed and this one is
            // dropped.
            if (sessionId != handler.hashCode()) {
                handler.removeMessages(msg.what);
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_LOADING_BEGIN:
                    showLoadingDialog();
                    Log.i("rocapp", "MSG_CHECK_LOADING_BEGIN");
                    break;
                case ERROR_GET_LOCAL_APK_FILE_NAME:
                    Log.i("rocapp", "ERROR_GET_LOCAL_APK_FILE_NAME");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_get_loacl_apk_file_name)
                    );
                    break;
                case ERROR_GET_LOCAL_APK_MD5:
                    Log.i("rocapp", "ERROR_GET_LOCAL_APK_MD5");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_get_loacl_apk_md5));
                    break;
                case ERROR_REQUEST_APK_UPGRADE_MSG:
                    Log.i("rocapp", "ERROR_REQUEST_APK_UPGRADE_MSG");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_request_apk_upgrade_msg));
                    break;
                case ERROR_RESPONSE_APK_UPGRADE_MSG:
                    Log.i("rocapp", "ERROR_RESPONSE_APK_UPGRADE_MSG");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_response_apk_upgrade_msg));
                    break;
                case ERROR_RESPONSE_APK_UPGRADE_ERROR:
                    Log.i("rocapp", "ERROR_RESPONSE_APK_UPGRADE_ERROR");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_response_apk_upgrade_error));
                    break;
                case ERROR_OTA_NO_ENOUGH_SPACE:
                    Log.i("rocapp", "ERROR_OTA_NO_ENOUGH_SPACE");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_ota_no_enough_space));
                    break;
                case ERROR_OTA_JNI:
                    Log.i("rocapp", "ERROR_OTA_JNI");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_ota_jni));
                    break;
                // Any code not listed above falls back to the generic error text.
                default:
                    Log.i("rocapp", "ERROR_DEFAULT");
                    showError(StringUtils.getString(AppContextHolder.getApplication(),
                            R.string.txt_upgrade_error_default));
                    break;
            }
        }
    };

    /**
     * Each instance runs one check: start runs on the calling thread, and run runs on the thread
     * it creates.
     */
    private class UpgradeChecker implements Runnable {

        private String fileName;
        private String md5;

        public void start() {
            // The loading message is posted first, so the dialog is created on the main thread
            // while the work below runs on the new thread.
            handler.sendEmptyMessage(MSG_CHECK_LOADING_BEGIN);
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                // Any exception here ends the check with ERROR_GET_LOCAL_APK_FILE_NAME.
                fileName = AppUtils.getApkFileName(AppContextHolder.getApplication());
            } catch (Exception ex) {
                handler.sendEmptyMessage(ERROR_GET_LOCAL_APK_FILE_NAME);
                return;
            }
            // With a null file name, hashing is skipped and md5 stays null when it is sent.
            if (fileName != null) {
                try {
                    // A missing file makes computeMd5 throw IllegalArgumentException, and a null
                    // digest fails at toUpperCase. Both are caught and reported as
                    // ERROR_GET_LOCAL_APK_MD5.
                    md5 = computeMd5(new File(AppUtils.getUpgradeDir(), fileName)).toUpperCase();
                } catch (Exception ex) {
                    handler.sendEmptyMessage(ERROR_GET_LOCAL_APK_MD5);
                    return;
                }
            }

            try {
                // A success goes straight to onResponse without the handler; a reported error is
                // posted as ERROR_RESPONSE_APK_UPGRADE_ERROR.
                new AppUpdateRequest().fetchAppUpdate(md5, new ResponseListener<NAppUpdateResponse>() {
                    @Override
                    public void onSuccess(String api, NAppUpdateResponse response) {
                        onResponse(response);
                    }

                    @Override
                    public void onError(String api, NBaseResponse response) {
                        handler.sendEmptyMessage(ERROR_RESPONSE_APK_UPGRADE_ERROR);
                    }
                });
            } catch (Exception ex) {
                // An exception thrown while building or sending the request is posted as
                // ERROR_REQUEST_APK_UPGRADE_MSG.
                handler.sendEmptyMessage(ERROR_REQUEST_APK_UPGRADE_MSG);
            }
        }

        /**
         * Streams the file through an MD5 digest in 8 KB chunks and returns lowercase hex: 32
         * characters for the 16-byte digest. It returns null if the platform has no MD5 provider.
         */
        public String computeMd5(File file) throws IOException {
            if (file == null || !file.exists()) {
                throw new IllegalArgumentException("file is unavailable");
            }

            byte[] buffer = new byte[8192];
            int len = 0;

            final char hexChars[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    while ((len = inputStream.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    // The stream is closed even when reading fails; an error from close is
                    // ignored, so a read exception still propagates.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                        inputStream = null;
                    }
                }

                // convert the byte to hex format
                byte[] rv = digest.digest();
                int offset = 0;
                char[] md5 = new char[rv.length * 2];
                for (int i = 0; i < rv.length; i++) {
                    byte b = rv[offset++];
                    // Masking before the shift keeps the index in 0 to 15 despite sign extension.
                    // Byte 0xA7 is -89; -89 & 0xf0 gives 160, which shifts to 10 for 'a', and -89
                    // & 0x0f gives 7, so the pair is "a7".
                    char c1 = hexChars[(b & 0xf0) >> 4];
                    char c2 = hexChars[b & 0x0f];
                    md5[i * 2] = c1;
                    md5[i * 2 + 1] = c2;
                }

                StringBuffer md5String = new StringBuffer(md5.length);
                for (char c : md5) {
                    md5String.append(c);
                }

                return md5String.toString();
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }

    }

    /**
     * Shared by the no-update and error dialogs; submit and cancel both just close the dialog.
     */
    private class UpdateDialogListener implements DialogActionListener {
        private ConfirmDialog dialog;

        public UpdateDialogListener(ConfirmDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void submit() {
            if (dialog != null) {
                dialog.dismissDialog();
            }
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismissDialog();
            }
            return;
        }
    }

    private void showError(String errMsg) {
        // The loading dialog is dismissed here whatever dialogEnabled says. Any update dialog is
        // then closed before the message is shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }

        if (updateDialog != null) {
            updateDialog.dismissSafely();
            updateDialog = null;
        }
        showMessageDialog(errMsg);
    }

    private void showMessageDialog(String errMsg) {
        // Error and no-update texts appear only when dialogEnabled is set and an activity is on
        // top.
        if (dialogEnabled) {
            Activity topActivity = RawActivity.getTopActivity();
            if (topActivity != null) {
                final ConfirmDialog dialog = new ConfirmDialog(
                        RawActivity.getTopActivity());
                final DialogActionListener listener = new UpdateDialogListener(
                        dialog);
                dialog.showDialog(errMsg, null, listener);

            }
        }
    }

}
