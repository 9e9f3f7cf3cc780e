/*
 * Checks arguments before calling the LoginSmsManager singleton. A null context, an empty number,
 * empty content or a null observer turns the call into a no-op. removeListener passes its argument
 * straight through without checks.
 */
package com.didi.one.login.util;

import android.content.Context;
import android.database.ContentObserver;
import android.text.TextUtils;

public class SmsFacade {

    public static void sendSms(Context context, String phoneNumber, String content, LoginSmsManager.SmsContentObserver smsObserver, LoginSmsManager.SmsCursorListener callback) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(phoneNumber))
            return;
        if (TextUtils.isEmpty(content))
            return;

        LoginSmsManager.getInstance().sendSms(context, phoneNumber, content, smsObserver, callback);
    }

    public static void unregisterObserver(Context context, ContentObserver smsObserver) {
        if (context == null)
            return;
        if (smsObserver == null)
            return;

        LoginSmsManager.getInstance().unregisterObserver(context, smsObserver);
    }

    public static void removeListener(LoginSmsManager.SmsCursorListener callback) {
        LoginSmsManager.getInstance().removeListener(callback);
    }
}
