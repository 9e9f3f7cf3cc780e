// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

public class DialogHelper {
    public interface DialogCallback {
    void onClick();
    void onConfirm();
    }

    public static void showSimpleDialog(androidx.fragment.app.FragmentActivity p0, java.lang.String p1, java.lang.String p2, Object p3) {}
    public static void showMessageDialog(androidx.fragment.app.FragmentActivity p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, boolean p4, DialogCallback p5) {}
    public static void showMessageDialog(com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity p0, FragmentManager p1, java.lang.String p2, DialogCallback p3) {}
    public static void showMessageDialogWithManager(android.app.Activity p0, FragmentManager p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, boolean p5, DialogCallback p6) {}
}
