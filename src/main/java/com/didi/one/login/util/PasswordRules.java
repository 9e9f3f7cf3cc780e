/*
 * Checks password length and holds the account, password and verification code in static fields,
 * so values set on one screen can be read from another. The state lasts until it is overwritten or
 * the process ends.
 */
package com.didi.one.login.util;

import android.text.TextUtils;

public class PasswordRules {
    private static String account;
    private static String password;
    private static String verifyCode;

    public static boolean isValid(String password) {
        return isValidLength(password, false);
    }

    /**
     * Both bounds are inclusive. The minimum is 6, or 8 when longerPassword is true, and the
     * maximum is 16. For example, "abcdefg" (7 characters) passes the default rule but fails the
     * longer one.
     */
    public static boolean isValidLength(String text, boolean longerPassword) {
        if(TextUtils.isEmpty(text)) {
            return false;
        }

        int minLength = longerPassword? 8 : 6;

        return text != null && text.length() >= minLength && text.length() <= 16;
    }

    public static void setAccount(String account) {
        PasswordRules.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        PasswordRules.password = password;
    }

    public static String getVerifyCode() {
        return verifyCode;
    }

    public static void setVerifyCode(String verifyCode) {
        PasswordRules.verifyCode = verifyCode;
    }
}
