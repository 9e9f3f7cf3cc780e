package com.didi.didipay.pay.view.password;

public class PsdUtil {
    public static boolean dp2px(android.content.Context p0, int p1) { return false; }
}
