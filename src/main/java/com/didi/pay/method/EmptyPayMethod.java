/*
 * Adds nothing to PayMethod2, so every action falls through to its default result.
 */
package com.didi.pay.method;

import android.content.Context;

public class EmptyPayMethod extends PayMethod2 {

    public EmptyPayMethod(int payType, Context context) {
        super(payType, context);
    }
}
