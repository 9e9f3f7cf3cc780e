// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

public class ToastHelper {
    public static void show(android.content.Context p0, boolean p1) {}
    public static void showSuccess(android.content.Context p0, boolean p1) {}
}
