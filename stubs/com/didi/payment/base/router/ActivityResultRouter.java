// Stand-in for the com.didi.payment.base.router SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router;

public class ActivityResultRouter {
    public interface ResultCallback {
    void onResult(int resultCode, android.content.Intent data);
    }

    public static void with(androidx.fragment.app.Fragment p0) {}
    public static void with(android.app.Activity p0) {}
    public static void with(com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity p0) {}
}
