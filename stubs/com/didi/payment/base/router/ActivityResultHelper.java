// Stand-in for the com.didi.payment.base.router SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router;

public class ActivityResultHelper {
    public interface Callback {
    void onActivityResult(int resultCode, android.content.Intent data);
    }

    public static void with(android.app.Activity p0) {}
}
