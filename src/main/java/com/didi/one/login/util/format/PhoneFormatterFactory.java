package com.didi.one.login.util.format;

import android.content.Context;

public class PhoneFormatterFactory {

    /**
     * Create formetter by context.
     *
     * if context passed in is valid(not null), will use country rule to format the input.
     * if context passed in is null , will use default format style.
     * @param context
     * @return
     */
    public static PhoneFormatter create(Context context) {
        // A null context falls back to PhoneSpaceFormatter, so callers always get a non-null
        // formatter.
        if (context != null) {
            return new ContextPhoneFormatter(context);
        } else {
            return new PhoneSpaceFormatter();
        }
    }
}
