// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

public class LoadingViewHelper {
    public static void dismiss() {}
}
