// Stand-in for the unify-login SDK's host settings (com.didi.unifylogin.api.LoginApi): roles, face
// types and switches the host gives the flow. -1 means "not set" for a role or face type.
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;

public final class LoginApi {

    private static int roleId = -1;
    private static int subRoleId = -1;
    private static int primaryFaceType = -1;
    private static int secondaryFaceType = -1;
    private static boolean encryptPassword;
    private static boolean registerToastEnabled;
    private static boolean retrieveHidden;
    private static boolean showCodeLogin = true;
    private static boolean showNoCodeEntry = true;
    private static boolean hideNoUseEntry;
    private static boolean innerLogin;

    private LoginApi() {
    }

    public static void setRoles(int role, int subRole) {
        roleId = role;
        subRoleId = subRole;
    }

    public static void setEncryptPassword(boolean encrypt) {
        encryptPassword = encrypt;
    }

    public static int getRoleId() {
        return roleId;
    }

    public static int getSubRoleId() {
        return subRoleId;
    }

    public static int getFirstRole() {
        return roleId;
    }

    public static int getSecondRole() {
        return subRoleId;
    }

    public static int getPrimaryFaceType() {
        return primaryFaceType;
    }

    public static int getSecondaryFaceType() {
        return secondaryFaceType;
    }

    public static boolean isEncryptPassword() {
        return encryptPassword;
    }

    public static boolean isPasswordEncrypt() {
        return encryptPassword;
    }

    public static boolean isPasswordEncryptEnabled() {
        return encryptPassword;
    }

    public static boolean isRegisterToastEnabled() {
        return registerToastEnabled;
    }

    public static boolean isRetrieveHidden() {
        return retrieveHidden;
    }

    public static boolean isShowCodeLogin() {
        return showCodeLogin;
    }

    public static boolean isShowNoCodeEntry() {
        return showNoCodeEntry;
    }

    public static boolean isHideNoUseEntry() {
        return hideNoUseEntry;
    }

    public static boolean isInnerLogin() {
        return innerLogin;
    }

    public static PageConfig getConfig(FragmentMessenger messenger) {
        return new PageConfig(messenger);
    }

    /** Texts of the phone-change and code pages; null where the host set none. */
    public static final class PageConfig {
        private final FragmentMessenger messenger;

        PageConfig(FragmentMessenger messenger) {
            this.messenger = messenger;
        }

        public String getChangePhoneTitle(Context context) {
            return null;
        }

        public String getChangePhoneSubTitle(Context context) {
            return null;
        }

        public String getVerifyCodeSubTitle(Context context) {
            return null;
        }

        public String getCurrentCell(Context context) {
            return messenger != null ? messenger.getCurrentCell() : null;
        }
    }
}
