package com.didi.payment.thirdpay.util;

public class InstallHelper {
    public static void notifyNotInstalled(android.content.Context p0) {}
}
