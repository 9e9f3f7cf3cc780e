/*
 * Keeps every PayMethod2 default: bindCard, doPay and unLimit report 0, the rest report 1.
 */
package com.didi.pay.method;

import android.content.Context;

/**
 * 默认支付方法，所有操作都走父类的默认实现
 */
public class BasicPayMethod extends PayMethod2 {

    public BasicPayMethod(int payType, Context context) {
        super(payType, context);
    }
}
