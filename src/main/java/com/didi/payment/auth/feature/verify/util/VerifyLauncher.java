package com.didi.payment.auth.feature.verify.util;

public class VerifyLauncher {
    public static Object launch(android.app.Activity p0, java.lang.String p1, int p2, com.didi.payment.auth.open.feature.callback.AuthCodeCallback p3) { return null; }
}
