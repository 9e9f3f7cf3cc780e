/*
 * Adapts PhoneHistory.formatPhone to the PhoneFormatter interface, passing the Context held since
 * construction along with each input string.
 */
package com.didi.one.login.util.format;

import android.content.Context;

import com.didi.one.login.util.PhoneHistory;

public class ContextPhoneFormatter implements PhoneFormatter{

    Context context;

    public ContextPhoneFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String input) {
        return PhoneHistory.formatPhone(input,context);
    }
}
