package com.didi.payment.auth.feature.verify.tracker;

public class VerifyTracker {
    public static void track(java.lang.String p0) {}
}
