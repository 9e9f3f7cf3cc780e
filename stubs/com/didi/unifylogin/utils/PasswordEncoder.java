// Stand-in for the unify-login SDK's password encryption (com.didi.unifylogin.utils.PasswordEncoder).
// The SDK's built-in RSA key is not part of this app; with no key set the password goes as typed.
package com.didi.unifylogin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.login.util.RsaUtil;

public final class PasswordEncoder {

    private static String publicKey;

    private PasswordEncoder() {
    }

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static String encrypt(Context context, String password) {
        if (TextUtils.isEmpty(publicKey) || password == null) {
            return password;
        }
        try {
            return RsaUtil.encrypt(publicKey, password);
        } catch (Exception e) {
            LoginLog.write("PasswordEncoder", "encrypt failed: " + e.getMessage());
            return password;
        }
    }

    public static String encode(Context context, String password) {
        return encrypt(context, password);
    }
}
