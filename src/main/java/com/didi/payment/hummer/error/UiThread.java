package com.didi.payment.hummer.error;

public class UiThread {
    public static void post(java.lang.Runnable p0) {}
}
