/*
 * Records in SharedPreferences whether the privacy dialog was handled, and checks the imconfig
 * file for saved login credentials. needsPrivacyPermission combines these with a process check and
 * returns true outside the main process, after handling, or when a ticket and a token are both
 * saved. The store is a lazily created singleton for the process.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.DriverApplication;

/**
 * <p/>
 * 说明：存储隐私协议处理状态
 */
public final class PrivacyPermissionStore {

    /**
     * Package-private; set once in the constructor to the privacy_permis file.
     */
    SharedPreferences preferences = null;
    private static PrivacyPermissionStore instance;

    private PrivacyPermissionStore() {
        preferences = DriverApplication.getInstance().getSharedPreferences("privacy_permis",
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance on first use.
     */
    public synchronized static PrivacyPermissionStore getInstance() {
        if (instance == null) {
            instance = new PrivacyPermissionStore();
        }
        return instance;
    }

    /**
     * 标记 已经处理了隐私弹窗，后续不再显示
     */
    public void setPrivacyHandled(boolean handled) {
        // commit writes synchronously and blocks the caller until the write finishes; its boolean
        // result is ignored.
        preferences.edit().putBoolean("privacy_permis_handled", handled).commit();
    }

    public boolean isPrivacyHandled() {
        return preferences.getBoolean("privacy_permis_handled", false);
    }

    /**
     * 判断是否已经有登录态保存下来了
     */
    public boolean hasLoginTokens() {
        final SharedPreferences spFile = DriverApplication.getInstance()
                .getSharedPreferences("imconfig",
                        Context.MODE_PRIVATE);
        String driverTicket = spFile.getString("driver_ticket", null);
        String newDriverTicket = spFile.getString("new_driver_ticket", null);
        // True when either the old or the new ticket is non-empty; for example, an empty ticket
        // with new ticket "x" gives true.
        boolean hasDriverTicket = !(TextUtils.isEmpty(driverTicket) && TextUtils.isEmpty(newDriverTicket));

        String userToken = spFile.getString("user_token", null);
        String newUserToken = spFile.getString("new_user_token", null);
        boolean hasUserToken = !(TextUtils.isEmpty(userToken) && TextUtils.isEmpty(newUserToken));

        // A ticket and a token are both required; a ticket alone returns false.
        return hasDriverTicket && hasUserToken;
    }

    public boolean needsPrivacyPermission() {
        // Evaluated left to right with short-circuiting, so in a non-main process no preferences
        // are read. For example, main process, not handled and no tokens returns false.
        return !DriverApplication.getInstance().isMainProcess() ||
                getInstance().isPrivacyHandled() ||
                getInstance().hasLoginTokens();

    }
}
