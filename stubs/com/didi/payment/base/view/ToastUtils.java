// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

public class ToastUtils {
    public static void show(android.content.Context p0, java.lang.String p1) {}
}
