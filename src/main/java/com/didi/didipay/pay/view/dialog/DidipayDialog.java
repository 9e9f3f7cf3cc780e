package com.didi.didipay.pay.view.dialog;

public class DidipayDialog {
    public static void dismiss() {}
    public static void showCommonDialog(android.app.Activity p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, OnClickListener p4, OnClickListener p5) {}
    public static class OnClickListener {
    }

}
